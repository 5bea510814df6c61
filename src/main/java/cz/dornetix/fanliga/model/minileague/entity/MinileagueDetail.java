/*
 * Full view of one mini-league: name, description, scheduled flag, and three lists of members,
 * teams and rounds. Each round in turn holds its duels, so the object forms a tree from league
 * down to single matches, delivered whole through MinileagueDetailListener.
 */
package cz.dornetix.fanliga.model.minileague.entity;

import java.util.ArrayList;

public class MinileagueDetail {

    private int mId;
    private String mLeagueName;
    private String mLeagueDescription;
    /**
     * These empty defaults are always overwritten by the constructor; if it is given null, the
     * getters return null rather than an empty list.
     */
    private ArrayList<MinileagueMember> mMembers = new ArrayList<MinileagueMember>();
    private boolean mIsScheduled;
    private ArrayList<MinileagueTeam> mTeams = new ArrayList<MinileagueTeam>();
    private ArrayList<MinileagueRounds> mRounds = new ArrayList<MinileagueRounds>();

    public MinileagueDetail(int mId, String mLeagueName, String mLeagueDescription, ArrayList<MinileagueMember> members, ArrayList<MinileagueTeam> teams, ArrayList<MinileagueRounds> rounds, boolean isScheduled) {
        this.mId = mId;
        this.mLeagueName = mLeagueName;
        this.mLeagueDescription = mLeagueDescription;
        // The lists are kept by reference, so the caller and this object share them.
        this.mMembers = members;
        this.mTeams = teams;
        this.mRounds = rounds;
        this.mIsScheduled = isScheduled;
    }

    public int getmId() {
        return mId;
    }

    public String getmLeagueName() {
        return mLeagueName;
    }

    public String getmLeagueDescription() {
        return mLeagueDescription;
    }

    public ArrayList<MinileagueMember> getMembers() {
        return mMembers;
    }

    public boolean isScheduled() {
        return mIsScheduled;
    }

    public ArrayList<MinileagueTeam> getTeams() {
        return mTeams;
    }

    public ArrayList<MinileagueRounds> getRounds() {
        return mRounds;
    }
}
