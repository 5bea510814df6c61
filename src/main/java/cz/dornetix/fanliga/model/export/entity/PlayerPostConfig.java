/*
 * Holds, for each of the four posts, the numeric id used in server data, the number of players
 * allowed and a display name, all taken from the config response. getPlayerPost turns an id from
 * data into the enum and fails on ids the config doesn't know, and getPostName maps back to the
 * configured name. Two static helpers choose a drawable and a color resource for a post,
 * independent of any config values.
 */
package cz.dornetix.fanliga.model.export.entity;

import cz.dornetix.fanliga.R;

public class PlayerPostConfig {

    /**
     * Each post has an id, a count and a name, set once in the constructor and never changed.
     */
    private long mGoalkeeperId;
    private int mGoalkeeperCount;
    private String mGoalkeeperName;
    private long mDefenderId;
    private int mDefenderCount;
    private String mDefenderName;
    private long mMidfielderId;
    private int mMidfielderCount;
    private String mMidfielderName;
    private long mForwardId;
    private int mForwardCount;
    private String mForwardName;

    public PlayerPostConfig(long goalkeeperId, int goalkeeperCount, String goalkeeperName, long defenderId, int defenderCount, String defenderName, long midfielderId, int midfielderCount, String midfielderName, long forwardId, int forwardCount, String forwardName) {
        mGoalkeeperId = goalkeeperId;
        mGoalkeeperCount = goalkeeperCount;
        mGoalkeeperName = goalkeeperName;
        mDefenderId = defenderId;
        mDefenderCount = defenderCount;
        mDefenderName = defenderName;
        mMidfielderId = midfielderId;
        mMidfielderCount = midfielderCount;
        mMidfielderName = midfielderName;
        mForwardId = forwardId;
        mForwardCount = forwardCount;
        mForwardName = forwardName;
    }

    /**
     * The post must not be null, since switching on a null enum throws. Each of the four enum
     * values has a case, so the starting 0 is never returned for them.
     */
    public static int getPlayerPostIconResource(PlayerPost post) {
        int resource = 0;
        switch (post) {
            case GOALKEEPER:
                resource = R.drawable.ic_post_goalie;
                break;
            case MIDFIELDER:
                resource = R.drawable.ic_post_midfield;
                break;
            case DEFENDER:
                resource = R.drawable.ic_post_defense;
                break;
            case FORWARD:
                resource = R.drawable.ic_post_forward;
                break;
        }
        return resource;
    }

    /**
     * Works like the icon helper but returns color resources.
     */
    public static int getPlayerPostColorResource(PlayerPost post) {
        int resource = 0;
        switch (post) {
            case GOALKEEPER:
                resource = R.color.post_goalkeeper;
                break;
            case MIDFIELDER:
                resource = R.color.post_midfielder;
                break;
            case DEFENDER:
                resource = R.color.post_defender;
                break;
            case FORWARD:
                resource = R.color.post_forward;
                break;
        }
        return resource;
    }

    /**
     * The int id is widened to long for each comparison. Checks run defender, forward, goalkeeper,
     * midfielder in that order, so if the config gave two posts the same id, the earlier check
     * wins: with defender and forward both 2, id 2 gives DEFENDER. An id that matches none of them
     * throws.
     */
    public PlayerPost getPlayerPost(int postId) {
        PlayerPost post;
        if (postId == mDefenderId) {
            post = PlayerPost.DEFENDER;
        } else if (postId == mForwardId) {
            post = PlayerPost.FORWARD;
        } else if (postId == mGoalkeeperId) {
            post = PlayerPost.GOALKEEPER;
        } else if (postId == mMidfielderId) {
            post = PlayerPost.MIDFIELDER;
        }
        else throw new RuntimeException("Player post id not defined in config: " + postId);
        return post;
    }

    /**
     * Returns the name the config gave for the post; a null post throws at the switch.
     */
    public String getPostName(PlayerPost post) {
        String name = null;
        switch (post) {
            case GOALKEEPER:
                name = mGoalkeeperName;
                break;
            case MIDFIELDER:
                name = mMidfielderName;
                break;
            case DEFENDER:
                name = mDefenderName;
                break;
            case FORWARD:
                name = mForwardName;
                break;
        }
        return name;
    }

    public long getDefenderId() {
        return mDefenderId;
    }

    public long getMidfielderId() {
        return mMidfielderId;
    }

    public long getGoalkeeperId() {
        return mGoalkeeperId;
    }

    public long getForwardId() {
        return mForwardId;
    }

    /**
     * The counts are returned as the config gave them; nothing here checks them against a
     * Formation's numbers.
     */
    public int getDefenderCount() {
        return mDefenderCount;
    }

    public int getMidfielderCount() {
        return mMidfielderCount;
    }

    public int getGoalkeeperCount() {
        return mGoalkeeperCount;
    }

    public int getForwardCount() {
        return mForwardCount;
    }

    public String getDefenderName() {
        return mDefenderName;
    }

    public String getMidfielderName() {
        return mMidfielderName;
    }

    public String getGoalkeeperName() {
        return mGoalkeeperName;
    }

    public String getForwardName() {
        return mForwardName;
    }
}
