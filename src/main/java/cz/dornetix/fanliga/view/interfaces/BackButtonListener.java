package cz.dornetix.fanliga.view.interfaces;

/**
 * Implemented by Fragments that may handle the back button themselves.
 */
public interface BackButtonListener {
    /**
     * defines whether the event has been processed and consumed
     * or whether it has to be handled by other Fragments.
     *
     * @return true if the back button event has been consumed by the Fragment.
     */
    public boolean onBackPressed();
}
