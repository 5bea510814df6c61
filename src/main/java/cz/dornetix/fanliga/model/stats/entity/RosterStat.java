/*
 * Holds one player's entry in a round: post, team, points, captain and alternation flags, and a
 * 16-slot array of per-category Stat values indexed by the STAT_* constants. StatsDetailParser
 * builds these entries and fills every slot, while DetailStats and SummaryStats filter lists of
 * them. The beforeFilterIndex field records where an entry sat before a name filter ran.
 */
package cz.dornetix.fanliga.model.stats.entity;

import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.Team;

import java.util.ArrayList;

/**
 * Data about {@link Player}'s statistics.
 */
public class RosterStat {
    /**
     * Each constant is an index into mStats, so every id must stay within 0..15 to fit the array
     * size set in the constructor.
     */
    public final static int STAT_PLAYED = 0;
    public final static int STAT_IN_ROSTER = 1;
    public final static int STAT_GOAL = 2; // zahrnuje i penaltu !!
    public final static int STAT_ASSIST = 3;
    public final static int STAT_YELLOW_CARD = 4;
    public final static int STAT_RED_CARD = 5; // zahrnuje i cervenu dvema zlutymi
    public final static int STAT_TIME = 6;
    public final static int STAT_GOAL_WINNER = 7;
    public final static int STAT_RECEIVED_GOAL = 8;
    public final static int STAT_CLEAN_SLATE = 9;
    public final static int STAT_MISS_PENALTY = 10;
    public final static int STAT_FOUL = 11; // FAUL. - FAUL ON
    public final static int STAT_SHOT = 12;
    public final static int STAT_DUELS = 13;
    public final static int STAT_CATCH_PENALTY = 14;
    public final static int STAT_CATCH = 15; //vytáhnul z plácačky

    long mFromMatch;
    long mPlayerId;
    long mTeamId;
    PlayerPost mPost;
    boolean mPointsCount;

    Team mTeam;
    Player mPlayer;

    int mPoints;

    /**
     * A value of -1 means no alternation; any other value is kept exactly as read from the
     * response.
     */
    long mAlternation;
    boolean mIsCaptain;

    Stat[] mStats;

    /**
     * SummaryStats.filterPlayerStatisticsByName sets this to the entry's position in the list it
     * searched.
     */
    int beforeFilterIndex;

    public RosterStat(PlayerPost post, boolean pointsCount, Player player, Team team, int points, long alternation, boolean isCaptain) {
        this.mPost = post;
        this.mPointsCount = pointsCount;
        this.mTeam = team;
        this.mPlayer = player;
        this.mPoints = points;
        this.mAlternation = alternation;
        this.mIsCaptain = isCaptain;
        // Slots start null until setStat fills them; size 16 covers STAT_PLAYED (0) through
        // STAT_CATCH (15).
        this.mStats = new Stat[16];
    }

    /**
     * Sets statistic result for {@link Player}.
     *
     * @param statId stats identifier
     * @param stat   result of statistics
     */
    public void setStat(int statId, Stat stat) {
        // An id outside 0..15 throws ArrayIndexOutOfBoundsException.
        this.mStats[statId] = stat;
    }

    /**
     * Gets statistic result for {@link Player}.
     *
     * @param statId stats identifier
     * @return result of statistics
     */
    public Stat getStat(int statId) {
        return this.mStats[statId];
    }

    public PlayerPost getPost() {
        return mPost;
    }

    public boolean isPointsCount() {
        return mPointsCount;
    }

    public long getPlayerId() {
        return mPlayerId;
    }

    public long getFromMatch() {
        return mFromMatch;
    }

    public long getTeamId() {
        return mTeamId;
    }

    public int getPoints() {
        return mPoints;
    }

    public boolean isAlternation() {
        // Returns true for any value other than the -1 sentinel, including 0.
        return mAlternation != -1;
    }

    public long getAlternation() {
        return mAlternation;
    }

    public boolean isCaptain() {
        return mIsCaptain;
    }

    /**
     * Returns stats in the caller's order; for example, {STAT_GOAL, STAT_ASSIST} gives [goals,
     * assists]. Repeated ids repeat entries, and unset slots appear as null.
     */
    public ArrayList<Stat> getStatsInOrder(int[] statIdsOrdered) {
        ArrayList<Stat> statsInOrder = new ArrayList<>();
        for (int i = 0; i < statIdsOrdered.length; i++) {
            statsInOrder.add(mStats[statIdsOrdered[i]]);
        }
        return statsInOrder;
    }

    public Stat[] getStatsList() {
        // Returns the backing array itself, so writes through it change this entry.
        return mStats;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public void setPlayer(Player player) {
        this.mPlayer = player;
    }

    /**
     * Statistic data counted.
     */
    public static class Stat {
        public int count;
        public int points;


        /**
         * Create stat with count and points.
         *
         * @param count  count that player made something
         * @param points summary points
         */
        public Stat(int count, int points) {
            this.count = count;
            this.points = points;
        }
    }

    public int getBeforeFilterIndex() {
        return this.beforeFilterIndex;
    }

    public void setBeforeFilterIndex(int beforeFilterIndex) {
        this.beforeFilterIndex = beforeFilterIndex;
    }
}
