/*
 * Game phase whose name and started flag are fixed by the constructor, while the id alone can be
 * replaced later through setId.
 */
package cz.dornetix.fanliga.model.export.entity;

/**
 * Game phase (round) used by the stats and rankings screens.
 */
public class GamePhase {

    private String mId;
    private String mName;
    private boolean mStarted;

    public GamePhase(String id, String name, boolean started) {
        this.mId = id;
        this.mName = name;
        this.mStarted = started;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
