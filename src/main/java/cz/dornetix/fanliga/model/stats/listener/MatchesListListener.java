package cz.dornetix.fanliga.model.stats.listener;

import cz.dornetix.fanliga.model.export.entity.Match;

import java.util.ArrayList;

/**
 * Callback for the list of matches loaded for one round.
 */
public interface MatchesListListener {
    /**
     * Raised when matches in certain round were loaded.
     *
     * @param matches loaded list of matches
     */
    void onMatchesListLoaded(ArrayList<Match> matches);
}
