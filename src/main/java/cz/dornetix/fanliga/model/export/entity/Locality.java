package cz.dornetix.fanliga.model.export.entity;

import java.io.Serializable;

/**
 * Locality (district) of a team. Serializable because AddTeam holds it.
 */
public class Locality implements Serializable {

    private long mId;
    private String mName;

    public Locality(long id, String name) {
        this.mId = id;
        this.mName = name;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
