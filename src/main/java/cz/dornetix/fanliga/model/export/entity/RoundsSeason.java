/*
 * Holds the season's list of rounds from the rounds response.
 */
package cz.dornetix.fanliga.model.export.entity;

import java.util.ArrayList;

public class RoundsSeason {

    /**
     * The constructor replaces this initial empty list, and setRoundsList can replace it again.
     */
    private ArrayList<Round> mRoundsList = new ArrayList<>();

    public RoundsSeason(ArrayList<Round> roundList) {
        super();
        this.mRoundsList = roundList;
    }

    public ArrayList<Round> getRoundsList() {
        return mRoundsList;
    }

    public void setRoundsList(ArrayList<Round> mRoundsList) {
        this.mRoundsList = mRoundsList;
    }
}
