/*
 * One row of the user's mini-league overview: id, name, founder, start date, member count, own
 * position and a scheduled flag. The values are set once in the constructor and read through
 * getters, and MinileaguesData groups these rows into a list.
 */
package cz.dornetix.fanliga.model.minileague.entity;

import java.io.Serializable;

public class Minileague  implements Serializable {

    /**
     * A long here, while MinileagueDetail uses an int id, so moving an id between the two needs a
     * narrowing cast.
     */
    private long mId;
    private String mStartDate;
    private String mLeagueName;
    private String mFounder;
    private int mCoaches;
    private int mMyPosition;
    private boolean mIsScheduled;

    public Minileague(boolean status, long id, String startDate, String leagueName, String founder, int coaches, int myPosition, boolean isScheduled) {
        mId = id;
        mStartDate = startDate;
        mLeagueName = leagueName;
        mFounder = founder;
        mCoaches = coaches;
        mMyPosition = myPosition;
        mIsScheduled = isScheduled;
    }

    public long getmId() {
        return mId;
    }

    public String getmStartDate() {
        return mStartDate;
    }

    public String getmLeagueName() {
        return mLeagueName;
    }

    public String getmFounder() {
        return mFounder;
    }

    public int getmCoaches() {
        return mCoaches;
    }

    public int getmMyPosition() {
        return mMyPosition;
    }

    public boolean ismIsScheduled() {
        return mIsScheduled;
    }
}
