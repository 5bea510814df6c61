/*
 * Models one user's team for a round: line arrays sized by the formation, a single goalie, a fixed
 * bench, substitution slots, and counters for budget, wildcards and free changes. Slots are
 * RosterPlayer objects that are found and matched through RosterPlayer.equals, which compares
 * player ids, or positions for empty slots. replacePlayer refills a matching slot in place instead
 * of storing a new object. Swapping runs in two steps: setSwapAvailability marks the selected
 * player and its same-post candidates, then swapPlayers exchanges two slots and resets every flag.
 * Only the formation constructor allocates the arrays; after the one-argument constructor they
 * stay null until the array setters are called.
 */
package cz.dornetix.fanliga.model.roster.entity;

import android.util.Log;

import cz.dornetix.fanliga.model.export.entity.Formation;
import cz.dornetix.fanliga.model.export.entity.Player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Roster implements Serializable {
    /**
     * Length of mSubstitutions in the formation constructor; clearSubstitutions loops up to this
     * count, so any array passed to setSubstitutions needs at least this many slots.
     */
    public static final int SIZE_SUBSTITUTIONS = 3;
    /**
     * Length of the bench array allocated by the formation constructor.
     */
    public static final int SIZE_BENCH = 5;

    private static final String TAG = "Roster object";

    private boolean mNextRoundEnabled;
    private Formation mFormation;

    //Balance
    private long mBudget;
    /**
     * Changed only by updateBalance, by a signed difference; mBudget keeps its constructor value.
     */
    private long mFreeBudget;
    private int mWildCards;
    /**
     * Adjusted by updateFreeChanges and compared against the number of empty slots in
     * hasFreeChanges.
     */
    private int mFreeChanges;
    private boolean mWildcardsActive;
    private boolean mNoTeam;

    //Players
    private RosterPlayer mCaptainPlayer;
    private RosterPlayer mGoalie;
    /**
     * Line arrays are sized from the formation; their slot setters take 1-based indices.
     */
    private RosterPlayer[] mForwards;
    private RosterPlayer[] mMidfielders;
    private RosterPlayer[] mDefenders;
    private RosterPlayer[] mBench;
    private Substitution[] mSubstitutions;

    private InvalidPlayers mInvalidPlayers;

    //Matches
    private ArrayList<MutualMatch> mMutualMatches;


    /**
     * Sets no formation, no arrays and no goalie, so the array-based methods need those set first;
     * wildcards start active.
     */
    public Roster(boolean hasNoTeam) {
        mNoTeam = hasNoTeam;
        mWildcardsActive = true;
    }

    /**
     * Each line array gets the formation's count: a formation with 4 defenders, 4 midfielders and
     * 2 forwards gives arrays of 4, 4 and 2, plus 3 substitution and 5 bench slots. The slots stay
     * null until filled, and the goalie is set separately.
     */
    public Roster(long budget, long freeBudget, int wildcards, int freeChanges,
                  boolean wildCardsActive, boolean nextRoundEnabled, Formation formation,
                  ArrayList<MutualMatch> mutualMatches) {
        mNoTeam = false;
        mBudget = budget;
        mFreeBudget = freeBudget;
        mWildCards = wildcards;
        mFreeChanges = freeChanges;
        mWildcardsActive = wildCardsActive;
        mFormation = formation;
        mMutualMatches = mutualMatches;
        mNextRoundEnabled = nextRoundEnabled;

        mMidfielders = new RosterPlayer[mFormation.getMidfielders()];
        mDefenders = new RosterPlayer[mFormation.getDefenders()];
        mForwards = new RosterPlayer[mFormation.getForwards()];
        mSubstitutions = new Substitution[SIZE_SUBSTITUTIONS];
        mBench = new RosterPlayer[SIZE_BENCH];
    }

    public boolean ismNoTeam() {
        return mNoTeam;
    }

    public void setmNoTeam(boolean noTeam) {
        mNoTeam = noTeam;
    }

    /**
     * The index is 1-based, so index 1 writes slot 0. A player carrying the captain flag becomes
     * mCaptainPlayer without the previous captain's flag being cleared; setCaptain is the method
     * that clears it.
     */
    public void setMidfielder(int midfielderIndex, RosterPlayer midfielder) {
        mMidfielders[midfielderIndex-1] = midfielder;
        if ( midfielder.isCaptain() ) {
            mCaptainPlayer = midfielder;
        }
    }

    /**
     * Same 1-based indexing and captain capture as setMidfielder.
     */
    public void setDefender(int defenderIndex, RosterPlayer defender) {
        mDefenders[defenderIndex-1] = defender;
        if ( defender.isCaptain() ) {
            mCaptainPlayer = defender;
        }
    }

    /**
     * Same 1-based indexing and captain capture as setMidfielder.
     */
    public void setForward(int forwardIndex, RosterPlayer forward) {
        mForwards[forwardIndex-1] = forward;
        if ( forward.isCaptain()) {
            mCaptainPlayer = forward;
        }
    }

    /**
     * Searches the bench, then defenders, midfielders and forwards, then the goalie, and refills
     * the first slot equal to replacedPlayer. Returns false only when no slot matches. Because
     * equality falls back to position for empty slots, an empty slot can be the target.
     */
    public boolean replacePlayer(RosterPlayer replacedPlayer, Player newPlayer) {
        if ( ! replacePlayerIn(mBench, replacedPlayer, newPlayer)) {
            if ( ! replacePlayerIn(mDefenders, replacedPlayer, newPlayer)) {
                if ( ! replacePlayerIn(mMidfielders, replacedPlayer, newPlayer)){
                    if ( ! replacePlayerIn(mForwards, replacedPlayer, newPlayer)) {
                        if (mGoalie.equals(replacedPlayer) ) {
                            mGoalie.fill(newPlayer);
                            return true;
                        }

                        return false;
                    }

                }

            }
        }
        return true;
    }

    /**
     * The difference is signed; a negative value uses up changes.
     */
    public void updateFreeChanges(int difference) {
        mFreeChanges += difference;
    }

    /**
     * Mutates the matching slot with fill, so references held elsewhere, such as mCaptainPlayer or
     * a Substitution, see the new player. The slot's captain flag and points stay, because fill
     * replaces only the player, the team and the empty flag.
     */
    private boolean replacePlayerIn(RosterPlayer[] array, RosterPlayer replacedPlayer, Player newPlayer) {
        for(int i = 0; i < array.length; i++) {
            if (array[i].equals(replacedPlayer) ) {
                array[i].fill(newPlayer);
                return true;
            }
        }
        return false;
    }

    /**
     * Counts empty slots across the lineup, the goalie and the bench, as built by getAllPlayers.
     */
    public int getEmptyCount() {
        int k = 0;
        for ( RosterPlayer p : getAllPlayers()) {
            if ( p.isEmpty()) {
                k++;
            }
        }
        return k;
    }

    public void updateBalance(long difference) {
        mFreeBudget += difference;
    }

    /**
     * Nulls each of the first SIZE_SUBSTITUTIONS slots and keeps the same array.
     */
    public void clearSubstitutions() {
        for ( int i = 0; i< SIZE_SUBSTITUTIONS; i++) {
            mSubstitutions[i] = null;
        }
    }

    /**
     * Compares by player id and skips empty slots. The goalie term reads as not-empty && id-match,
     * because && binds tighter than ||.
     */
    public boolean hasPlayer(Player p) {
        return hasPlayer(mBench, p)
                || hasPlayer(mDefenders, p)
                || hasPlayer(mForwards, p)
                || hasPlayer(mMidfielders, p)
                || ! mGoalie.isEmpty() && mGoalie.getPlayer().getId() == p.getId();
    }

    private boolean hasPlayer(RosterPlayer[] array, Player p) {
        for ( RosterPlayer rp : array) {
            if ( ! rp.isEmpty()) {
                if (p.getId() == rp.getPlayer().getId()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The index is 1-based here, unlike setSubstitution and clearSubstitution. The incoming player
     * is looked up on the bench and the outgoing one in the lineup.
     */
    public void initSubstitution(int index, long incomingPlayerId, long outgoingPlayerId) {
        Log.d("Subs", "Init sub" + index + ": In=" + incomingPlayerId + " out="+outgoingPlayerId);
        RosterPlayer inPlayer = findBenchPlayer(incomingPlayerId);
        RosterPlayer outPlayer = findBasePlayer(outgoingPlayerId);

        // Java assertions run only when enabled, so normally a lookup that returns null is stored
        // as a Substitution that isComplete reports as incomplete.
        assert inPlayer != null && outPlayer != null;

        mSubstitutions[index-1] = new Substitution(inPlayer, outPlayer);
    }

    /**
     * The index is 0-based here, from 0 to SIZE_SUBSTITUTIONS - 1.
     */
    public void setSubstitution(int index, RosterPlayer subIn, RosterPlayer subOut) {
        mSubstitutions[index] = new Substitution(subIn, subOut);
    }

    public void clearSubstitution(int index) {
        mSubstitutions[index] = null;
    }

    /**
     * True when more changes remain than empty slots: 3 free changes with 1 empty slot gives 3 - 1
     * = 2 > 0, true; 2 changes with 2 empty slots gives 0, false.
     */
    public boolean hasFreeChanges() {
        return mFreeChanges - getEmptyCount() > 0;
    }

    /**
     * Counts only complete substitutions with both sides set; null slots are skipped.
     */
    public boolean hasSubstitution(RosterPlayer p) {
        for (Substitution s : mSubstitutions) {
            if ( s != null && s.isComplete()) {
                if (s.hasPlayer(p)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 1-based like the line setters; the captain flag is not checked here.
     */
    public void setBench(int benchIndex, RosterPlayer benchPlayer) {
        mBench[benchIndex-1] = benchPlayer;
    }

    /**
     * Clears the flag on the old captain before setting it on the new one, so the previous captain
     * loses it. Passing null just removes the captain.
     */
    public void setCaptain(RosterPlayer captain) {
        if ( mCaptainPlayer != null) {
            mCaptainPlayer.setIsCaptain(false);
        }

        mCaptainPlayer = captain;

        if (mCaptainPlayer != null) {
            mCaptainPlayer.setIsCaptain(true);
        }
    }

    /**
     * Returns the live array, so writes through it change this roster.
     */
    public Substitution[] getSubstitutions() {
        return mSubstitutions;
    }

    public void setSubstitutions(Substitution[] substitutions) {
        this.mSubstitutions = substitutions;
    }

    public Formation getFormation() {
        return mFormation;
    }

    public void setFormation(Formation formation) {
        mFormation = formation;
    }

    public RosterPlayer[] getMidfielders() {
        return mMidfielders;
    }

    public void setMidfielders(RosterPlayer[] midfielders) {
        mMidfielders = midfielders;
    }

    public RosterPlayer[] getDefenders() {
        return mDefenders;
    }

    public void setDefenders(RosterPlayer[] defenders) {
        mDefenders = defenders;
    }

    public RosterPlayer[] getForwards() {
        return mForwards;
    }

    public void setForwards(RosterPlayer[] forwards) {
        mForwards = forwards;
    }

    public RosterPlayer getGoalie() {
        return mGoalie;
    }

    public void setGoalie(RosterPlayer goalie) {
        mGoalie = goalie;
    }

    public RosterPlayer[] getBench() {
        return mBench;
    }

    public void setBench(RosterPlayer[] bench) {
        mBench = bench;
    }

    public long getBudget() {
        return mBudget;
    }

    public long getFreeBudget() {
        return mFreeBudget;
    }

    public int getWildCards() {
        return mWildCards;
    }

    public int getFreeChanges() {
        return mFreeChanges;
    }

    public boolean isWildcardsActive() {
        return mWildcardsActive;
    }

    public RosterPlayer getCaptainPlayer() {
        return mCaptainPlayer;
    }

    public ArrayList<MutualMatch> getMutualMatches() {
        return mMutualMatches;
    }

    /**
     * Matching uses RosterPlayer.equals, by player id or by empty-slot position.
     */
    public boolean isOnBench(RosterPlayer p) {
        boolean found = false;
        for ( RosterPlayer np : mBench) {
            if ( p.equals(np)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Builds the base list on each call; the goalie is included.
     */
    public boolean isOnBase(RosterPlayer p) {
        for ( RosterPlayer np : getBasePlayers()) {
            if ( p.equals(np)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasEmptyPost() {
        for (RosterPlayer p : getAllPlayers()) {
            if (p.isEmpty()) {
                return true;
            }
        }
        return false;
    }



    /**
     * Base players come first (forwards, midfielders, defenders, goalie), then the bench. Each
     * call returns a new list that holds the same slot objects.
     */
    public List<RosterPlayer> getAllPlayers() {
        List<RosterPlayer> list = new ArrayList<>();
        list.addAll(getBasePlayers());
        list.addAll(getBenchPlayers());
        return list;
    }

    /**
     * The order is forwards, midfielders, defenders, then the goalie as the last entry.
     */
    public ArrayList<RosterPlayer> getBasePlayers() {
        ArrayList<RosterPlayer> list = new ArrayList<>();
        for (RosterPlayer p : mForwards) {
            list.add(p);
        }
        for (RosterPlayer p : mMidfielders) {
            list.add(p);
        }
        for (RosterPlayer p : mDefenders) {
            list.add(p);
        }
        list.add(mGoalie);
        return list;
    }

    public ArrayList<RosterPlayer> getBenchPlayers() {
        ArrayList<RosterPlayer> list = new ArrayList<>();
        for (RosterPlayer p : getBench()) {
            list.add(p);
        }
        return list;
    }

    /**
     * The search order is defenders, midfielders, forwards, then the goalie; returns null when no
     * slot holds that id.
     */
    private RosterPlayer findBasePlayer(long id) {
        for ( RosterPlayer p : mDefenders) {
            if ( p.getPlayer().getId() == id) {
                return p;
            }
        }

        for ( RosterPlayer p : mMidfielders) {
            if ( p.getPlayer().getId() == id) {
                return p;
            }
        }

        for ( RosterPlayer p : mForwards) {
            if ( p.getPlayer().getId() == id) {
                return p;
            }
        }

        if ( mGoalie.getPlayer().getId() == id) {
            return mGoalie;
        }

        return null;
    }

    private RosterPlayer findBenchPlayer(long id) {
        for ( RosterPlayer p : mBench) {
            if ( p.getPlayer().getId() == id) {
                return p;
            }
        }

        return null;
    }

    /**
     * Returns the index of the first slot equal to playerToFind, or -1.
     */
    private int findRosterPlayerIndex(RosterPlayer playerToFind, RosterPlayer[] array) {
        for (int i = 0; i < array.length; i++) {
            if ( array[i].equals(playerToFind)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each player is looked up first in the line array for its own post, then on the bench if it
     * is not found there. A bench midfielder therefore misses in mMidfielders and is found on the
     * bench. The two slots then exchange objects, so each player takes the other's place and keeps
     * its own post. Only FORWARD, MIDFIELDER and DEFENDER select a line array.
     */
    public void swapPlayers(RosterPlayer swapFrom, RosterPlayer swapTo) {
        RosterPlayer[] rosterArray = null;
        switch (swapFrom.getPost()) {
            case FORWARD:
                rosterArray = mForwards;
                break;
            case MIDFIELDER:
                rosterArray = mMidfielders;
                break;
            case DEFENDER:
                rosterArray = mDefenders;
                break;
        }

        //find in base
        int positionFrom = findRosterPlayerIndex(swapFrom, rosterArray);
        if ( positionFrom == -1 ) {
            //find in bench
            rosterArray = mBench;
            positionFrom = findRosterPlayerIndex(swapFrom, rosterArray);
        }

        assert positionFrom != -1;

        RosterPlayer[] rosterArrayTo = null;
        switch (swapTo.getPost()) {
            case FORWARD:
                rosterArrayTo = mForwards;
                break;
            case MIDFIELDER:
                rosterArrayTo = mMidfielders;
                break;
            case DEFENDER:
                rosterArrayTo = mDefenders;
                break;
        }

        int positionTo = findRosterPlayerIndex(swapTo, rosterArrayTo);
        if ( positionTo == -1 ) {
            //find in bench
            rosterArrayTo = mBench;
            positionTo = findRosterPlayerIndex(swapTo, rosterArrayTo);
        }

        assert positionTo != -1;

        Log.d("Roster", "Swapping from "+positionFrom+" to "+positionTo);

        //Do the swapping
        rosterArray[positionFrom] = swapTo;
        rosterArrayTo[positionTo] = swapFrom;

        // Resets every slot's flag, ending the selection that setSwapAvailability started.
        hideSwapAvailability();
    }

    /**
     * Marks swapped as the origin, every same-post slot in all lines and on the bench as an
     * allowed target, and all others as forbidden; the goalie is always forbidden.
     */
    public void setSwapAvailability(RosterPlayer swapped) {
        setSwapAvailability(swapped, mBench);
        setSwapAvailability(swapped, mForwards);
        setSwapAvailability(swapped, mMidfielders);
        setSwapAvailability(swapped, mDefenders);
        mGoalie.setSwapAvailable(RosterPlayer.SWAPPING_FORBIDDEN);
    }

    private void setSwapAvailability(RosterPlayer swapped, RosterPlayer[] array) {
        for ( RosterPlayer p : array ) {
            if ( p.equals(swapped )) {
                p.setSwapAvailable(RosterPlayer.SWAPPING_SWAP_FROM);
            } else if ( p.getPost() == swapped.getPost() ) {
                p.setSwapAvailable(RosterPlayer.SWAPPING_ALLOWED);
            } else {
                p.setSwapAvailable(RosterPlayer.SWAPPING_FORBIDDEN);
            }
        }
    }

    /**
     * Returns every slot, the goalie included, to SWAPPING_ALLOWED.
     */
    public void hideSwapAvailability() {
        hideSwapAvailability(mBench);
        hideSwapAvailability(mForwards);
        hideSwapAvailability(mMidfielders);
        hideSwapAvailability(mDefenders);
        mGoalie.setSwapAvailable(RosterPlayer.SWAPPING_ALLOWED);
    }

    void hideSwapAvailability(RosterPlayer[] array) {
        for ( RosterPlayer player : array ) {
            player.setSwapAvailable(RosterPlayer.SWAPPING_ALLOWED);
        }
    }

    public void setWildCardsActive(boolean active) {
        mWildcardsActive = active;
    }

    public InvalidPlayers getmInvalidPlayers() {
        return mInvalidPlayers;
    }

    public void setmInvalidPlayers(InvalidPlayers invalidPlayers) {
        this.mInvalidPlayers = invalidPlayers;
    }

    public boolean isNextRoundEnabled() {
        return mNextRoundEnabled;
    }
}
