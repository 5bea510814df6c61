/*
 * Holds one page of a ranking: the user's own points and position, the board name, the page count
 * and the list of score records.
 */
package cz.dornetix.fanliga.model.ranking.entity;

import java.util.ArrayList;

public class ScoreBoard {
    private String myPoints;
    private String myPosition;
    private String name;
    private int maxPage;

    private ArrayList<ScoreRecord> mScoreRecods;

    /**
     * Unlike setMaxPage, this parses maxPage directly, so null or non-numeric text throws
     * NumberFormatException.
     */
    public ScoreBoard(String myPoints, String myPosition, String name, String maxPage ,ArrayList<ScoreRecord> mScoreRecods) {
        this.myPoints = myPoints;
        this.myPosition = myPosition;
        this.name = name;
        this.mScoreRecods = mScoreRecods;
        this.maxPage = Integer.valueOf(maxPage);
    }

    /**
     * Leaves maxPage at 0 and the record list null until the setters run.
     */
    public ScoreBoard() {

    }

    /**
     * Returns the same list as getmScoreRecods.
     */
    public ArrayList<ScoreRecord> getRosterStats() {
        return mScoreRecods;
    }

    public String getMyPoints() {
        return myPoints;
    }

    public void setMyPoints(String myPoints) {
        this.myPoints = myPoints;
    }

    public String getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(String myPosition) {
        this.myPosition = myPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ScoreRecord> getmScoreRecods() {
        return mScoreRecods;
    }

    public void setmScoreRecods(ArrayList<ScoreRecord> mScoreRecods) {
        this.mScoreRecods = mScoreRecods;
    }

    public int getMaxPage() {
        return maxPage;
    }

    /**
     * Null or empty text gives 1; "3" gives 3; other non-numeric text throws
     * NumberFormatException.
     */
    public void setMaxPage(String maxPage) {

        if (maxPage != null && !maxPage.isEmpty()) {
            this.maxPage = Integer.valueOf(maxPage);
        } else {
            this.maxPage = 1;
        }
    }
}
