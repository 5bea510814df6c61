package cz.dornetix.fanliga.model.export.listener;

/**
 * Callback that reports the outcome of loading export data.
 */
public interface ExportListener {

    /**
     * Called when export data are loaded.
     * @param success true if export data are loaded successfully, otherwise false
     */
    void onExportsLoaded(boolean success);
}
