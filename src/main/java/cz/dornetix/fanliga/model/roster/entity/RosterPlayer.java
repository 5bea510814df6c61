/*
 * Represents one roster slot: either filled with a Player, its Team, points and captain and new
 * flags, or empty. Empty slots come from the post-only constructor or from clear(), which draw a
 * position from a static counter shared by all instances. Two empty slots are therefore equal only
 * when they share that position, while filled slots compare by player id. fill() turns a slot into
 * a filled one in place, and mSwapAvailable is a three-state flag that Roster sets while a swap is
 * being chosen.
 */
package cz.dornetix.fanliga.model.roster.entity;

import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.Team;

import java.io.Serializable;

public class RosterPlayer implements Serializable {

    /**
     * Advanced once per clear(), so empty slots created in one process get distinct positions.
     * Being static, it is not part of the serialized state.
     */
    private static int sLastEmptyPosition = Integer.MIN_VALUE;

    private int mPosition;

    private int mFinalPoints;
    private int mPlayerPoints;
    private boolean mPointsCount;
    private boolean mIsCaptain;
    private boolean mIsEmpty;
    private boolean mNew;
    private Player mPlayer;
    private Team mTeam;
    private PlayerPost mPost;
    private int mSwapAvailable;

    /**
     * ALLOWED marks an idle slot or a possible target, FORBIDDEN a slot that cannot be chosen, and
     * SWAP_FROM the selected origin. isSwapAvailable is true for ALLOWED and SWAP_FROM, while
     * canSwap is true only for ALLOWED.
     */
    public final static int SWAPPING_ALLOWED = 1;
    public final static int SWAPPING_FORBIDDEN = 0;
    public final static int SWAPPING_SWAP_FROM = -1;

    /**
     * Always builds a filled slot with swapping allowed.
     */
    public RosterPlayer(int position,
                        int finalPoints,
                        int playerPoints,
                        boolean pointsCount,
                        boolean isCaptain,
                        boolean isNew,
                        PlayerPost post,
                        Player player,
                        Team team) {

        mPosition = position;
        mFinalPoints = finalPoints;
        mPlayerPoints = playerPoints;
        mPointsCount = pointsCount;
        mIsCaptain = isCaptain;
        mPlayer = player;
        mTeam = team;
        mPost = post;
        mIsEmpty = false;
        mSwapAvailable = SWAPPING_ALLOWED;
        mNew = isNew;
    }

    public void setmNew(boolean mNew) {
        this.mNew = mNew;
    }

    /**
     * Builds an empty slot of the given post; clear() sets the remaining fields.
     */
    public RosterPlayer(PlayerPost post) {
        mPost = post;
        clear();
    }


    public int getPosition() {
        return mPosition;
    }

    public int getFinalPoints() {
        return mFinalPoints;
    }

    public int getPlayerPoints() {
        return mPlayerPoints;
    }

    public boolean isPointsCount() {
        return mPointsCount;
    }

    public boolean isCaptain() {
        return mIsCaptain;
    }

    public void setIsCaptain(boolean isCaptain) {
        mIsCaptain = isCaptain;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public Team getTeam() {
        return mTeam;
    }

    public PlayerPost getPost() {
        return mPost;
    }

    public void setPost(PlayerPost post) {
        mPost = post;
    }

    public boolean isSwapAvailable() {
        return mSwapAvailable != SWAPPING_FORBIDDEN;
    }

    public void setSwapAvailable(int swapAvailable) {
        mSwapAvailable = swapAvailable;
    }

    public boolean canSwap() {
        return mSwapAvailable == SWAPPING_ALLOWED;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    public boolean isNew() {
        return mNew;
    }

    @Override
    public boolean equals(Object o) {
        if ( o instanceof RosterPlayer) {
            RosterPlayer p = (RosterPlayer) o;

            if ( p.isEmpty() && this.isEmpty()) {
                return p.getPosition() == getPosition();
            }

            if ( this.isEmpty() || p.isEmpty()) {
                return false;
            }

            return p.getPlayer().getId() == getPlayer().getId();
        }

        return false;
    }

    /**
     * Resets the player, points, captain flag and swap state, and sets the team to
     * Team.EMPTY_TEAM; the post and the new flag are kept.
     */
    public void clear() {
        mFinalPoints = 0;
        mPlayerPoints = 0;
        mIsCaptain = false;
        mPlayer = null;
        mIsEmpty = true;
        mSwapAvailable = SWAPPING_ALLOWED;
        mFinalPoints = 0;
        mPlayerPoints = 0;
        mTeam = Team.EMPTY_TEAM;

        // Post-increment: the first cleared slot gets Integer.MIN_VALUE and the next one MIN_VALUE
        // + 1.
        mPosition = sLastEmptyPosition++;
    }

    /**
     * p must be non-null because its team is read. The position, post, points and captain flag are
     * left unchanged.
     */
    public void fill(Player p) {
        mPlayer = p;
        mTeam = p.getTeam();
        mIsEmpty = false;
    }
}
