package cz.dornetix.fanliga.model.roster.listener;

import cz.dornetix.fanliga.model.roster.entity.Coach;

/**
 * Listener interface for coach related async calls.
 */
public interface CoachListener {

    /**
     * Called with the coach delivered by the asynchronous coach call.
     */
    void onCoachReceived(Coach coach);
}
