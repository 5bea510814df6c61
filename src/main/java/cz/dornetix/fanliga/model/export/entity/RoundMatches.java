/*
 * Pairs the matches of one round with the current round string from a round-matches response.
 */
package cz.dornetix.fanliga.model.export.entity;

import java.util.ArrayList;

public class RoundMatches {

    /**
     * The constructor overwrites this empty list, so a null argument leaves the field null.
     */
    ArrayList<Match> mMatches = new ArrayList<>();
    String mCurrentRound;

    public RoundMatches(ArrayList<Match> matchArrayList, String currentRound) {
        super();
        this.mMatches = matchArrayList;
        this.mCurrentRound = currentRound;
    }

    public ArrayList<Match> getmMatches() {
        return mMatches;
    }

    public String getCurrentRound() {
        return mCurrentRound;
    }

}
