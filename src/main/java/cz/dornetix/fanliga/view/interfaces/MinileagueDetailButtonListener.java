package cz.dornetix.fanliga.view.interfaces;

/**
 * A small listener showed to the direct container Fragment to change to the minileague detail.
 * This is NOT an OnItemClickListener but a simple listener.
 */
public interface MinileagueDetailButtonListener {
    /**
     * id identifies the minileague whose detail should be shown.
     */
    public void onChangeToDetail(int id);
}
