/*
 * Holds a coach's profile as loaded by RosterService: identifiers, name, team name, standings and
 * current round. All fields are read-only except the free budget. RosterService reads that free
 * budget and changes it through updateBalance during transfers, keeping it in step with the
 * roster's own free budget.
 */
package cz.dornetix.fanliga.model.roster.entity;

public class Coach {
    private long mId;
    private long mBudget;
    private long mFreeBudget;
    private long mFavoriteTeamId;
    private long mLocalityId;
    private String mName;
    private String mTeamName;
    private CoachScoreboards mCoachScoreboards;
    private CoachRound mRound;

    /**
     * Stores the arguments as given, with no checks. The standings and the round objects are kept
     * as references.
     */
    public Coach(long id, String name, String teamName, long budget, long freeBudget, long favoriteTeamId, long localityId,
                 CoachScoreboards coachScoreboards, CoachRound round) {
        mId = id;
        mName = name;
        mTeamName = teamName;
        mBudget = budget;
        mFreeBudget = freeBudget;
        mFavoriteTeamId = favoriteTeamId;
        mLocalityId = localityId;
        mName = name;
        mTeamName = teamName;
        mCoachScoreboards = coachScoreboards;
        mRound = round;
    }

    public long getId() {
        return mId;
    }

    public long getBudget() {
        return mBudget;
    }

    public long getFreeBudget() {
        return mFreeBudget;
    }

    public long getFavoriteTeamId() {
        return mFavoriteTeamId;
    }

    public long getLocalityId() {
        return mLocalityId;
    }

    public String getName() {
        return mName;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public CoachScoreboards getCoachScoreboards() {
        return mCoachScoreboards;
    }

    public CoachRound getRound() {
        return mRound;
    }

    /**
     * Updates budget value after transfer is issued
     * @param difference cost of transfer is subtracted and selling is added
     */
    public void updateBalance(long difference) {
        // Only the free budget moves, and the total budget stays as loaded.
        // RosterService.doBuyPlayer passes the negated price, so a free budget of 1000 after
        // buying a player priced 300 becomes 700. No lower bound is enforced, so the value can go
        // negative.
        mFreeBudget += difference;
    }

}
