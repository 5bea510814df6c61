/*
 * Immutable pair of an int id and a display name, both fixed at construction with no setters.
 */
package cz.dornetix.fanliga.model.minileague.entity;

/**
 * Team taking part in a minileague.
 */
public class MinileagueTeam {

    private int mId;
    private String mName;

    public MinileagueTeam(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
