/*
 * Holds one match from the round-matches data: ids and names of both teams, date, scores and a
 * state string. The logo getters look the teams up in ExportService's team map, so they work only
 * once the teams have loaded.
 */
package cz.dornetix.fanliga.model.export.entity;

import cz.dornetix.fanliga.model.export.ExportService;

import java.util.Date;

public class Match {

    private long mId;
    private long mHomeId;
    private long mAwayId;
    private Date mDate;
    private String mHomeTeamName;
    private String mAwayTeamName;
    private int mHomeScore;
    private int mAwayScore;
    private String mState;

    /**
     * Leaves every field at its default: ids and scores zero, and the date, names and state null.
     */
    public Match(){}

    public Match(long id, long homeId, long awayId, Date date, String homeTeamName, String awayTeamName, int homeScore, int awayScore, String state) {
        mId = id;
        mHomeId = homeId;
        mAwayId = awayId;
        mDate = date;
        mHomeTeamName = homeTeamName;
        mAwayTeamName = awayTeamName;
        mHomeScore = homeScore;
        mAwayScore = awayScore;
        mState = state;
    }

    public long getId() {
        return mId;
    }

    public long getHomeId() {
        return mHomeId;
    }

    public long getAwayId() {
        return mAwayId;
    }

    public Date getDate() {
        return mDate;
    }

    public String getHomeTeamName() {
        return mHomeTeamName;
    }

    public String getAwayTeamName() {
        return mAwayTeamName;
    }

    public int getHomeScore() {
        return mHomeScore;
    }

    public int getAwayScore() {
        return mAwayScore;
    }

    public String getState() {
        return mState;
    }

    public String getHomeTeamLogoUrl() {
        // mHomeId must be in the team map; findTeamById returns null for an unknown id or before
        // the teams are loaded. The away getter below has the same need for mAwayId.
        return ExportService.findTeamById(mHomeId).getLogoUrl();
    }

    public String getAwayTeamLogoUrl() {
        return ExportService.findTeamById(mAwayId).getLogoUrl();
    }
}
