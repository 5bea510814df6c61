/*
 * Immutable round record fixed at construction. The from and to values are kept as the strings
 * given, unparsed, and only the number, name and id have getters.
 */
package cz.dornetix.fanliga.model.export.entity;

/**
 * One round of the season.
 */
public class Round {

    private int mNumber;
    private String mName;
    private long mId;
    private String mFrom;
    private String mTo;

    public Round(int number, String name, long id, String from, String to) {
        this.mNumber = number;
        this.mName = name;
        this.mId = id;
        this.mFrom = from;
        this.mTo = to;
    }

    public int getNumber() {
        return mNumber;
    }

    public String getName() {
        return mName;
    }

    public long getId() {
        return mId;
    }
}
