package cz.dornetix.fanliga.model.roster.listener;

/**
 * Listener interface for wild card used calls.
 */
public interface WildCardListener {

    /**
     * Signals a finished wild card call; it carries no payload.
     */
    void onWildCardUsed();
}
