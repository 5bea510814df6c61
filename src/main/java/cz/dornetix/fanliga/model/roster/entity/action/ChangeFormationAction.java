/*
 * Changes a roster's formation on local arrays and writes them back only at the end. validate
 * blocks the change once any substitution exists. doAction works out, line by line, the difference
 * between the new and the active counts. Lines that grow are filled from a copy of the bench
 * first; lines that shrink then push their last players into the bench's empty slots. Only after
 * that are the lines, the bench and the formation stored and the substitutions cleared.
 */
package cz.dornetix.fanliga.model.roster.entity.action;

import android.content.res.Resources;
import android.util.Log;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.entity.Formation;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.Substitution;

import java.util.Arrays;

/**
 * Rebuilds the three lines for a new formation: grown lines take players from the bench, and
 * shrunk lines send their last players to it. If a grown line finds no bench player of its post,
 * the roster stays as it was.
 */
public class ChangeFormationAction extends RosterAction {

    private Formation mFormation;
    private Resources mResources;

    public ChangeFormationAction(Formation newFormation, Resources res) {
        this.mFormation = newFormation;
        this.mResources = res;
    }

    @Override
    public String validate() {
        String errorMessage = null;
        Substitution[] subs = mRoster.getSubstitutions();
        for (int i = 0; i < subs.length; i++) {
            // Any non-null entry blocks the change, whether or not it is complete. The message is
            // formatted with the name of the formation that was asked for, not the active one.
            if (subs[i] != null) {
                // error - some substitution is already made
                errorMessage = String.format(mResources.getString(R.string.error_formation), mFormation.getFormationName());
                break;
            }
        }
        return errorMessage;
    }

    @Override
    public void doAction() {
        Formation activeFormation = mRoster.getFormation();
        // A positive difference means the line grows, a negative one that it shrinks, and zero
        // that it is left alone. For example, going from 4-4-2 to 3-4-3 gives f=1, m=0, d=-1.
        int f = mFormation.getForwards() - activeFormation.getForwards();
        int m = mFormation.getMidfielders() - activeFormation.getMidfielders();
        int d = mFormation.getDefenders() - activeFormation.getDefenders();
        Log.d("Formations", "f:" + f + " m:" + m + " d:" + d);
        RosterPlayer[] forwards = new RosterPlayer[mFormation.getForwards()];
        RosterPlayer[] midfielders = new RosterPlayer[mFormation.getMidfielders()];
        RosterPlayer[] defenders = new RosterPlayer[mFormation.getDefenders()];
        // The work is done on a copy sized to SIZE_BENCH, so an early return below leaves the
        // roster's own bench untouched.
        RosterPlayer[] bench = Arrays.copyOf(mRoster.getBench(), Roster.SIZE_BENCH);
        Log.d("Formations", "Bench before:");
        printPlayers(bench);
        // clear players from bench to new positions
        if (f > 0) {
            for(int i = 0; i < mRoster.getForwards().length; i++) {
                // Existing forwards keep their indexes; the new array is longer, so the extra
                // slots start right after them.
                forwards[i] = mRoster.getForwards()[i];
            }
            // Each extra slot takes the first bench player with the matching post. If none is
            // left, the roster keeps its formation: nothing of it has been changed yet.
            for(int i = mRoster.getForwards().length; i < mFormation.getForwards(); i++) {
                forwards[i] = removeFirstPlayer(PlayerPost.FORWARD, bench);
                if (forwards[i] == null) return;
            }
        }
        if (m > 0) {
            for(int i = 0; i < mRoster.getMidfielders().length; i++) {
                midfielders[i] = mRoster.getMidfielders()[i];
            }
            for(int i = mRoster.getMidfielders().length; i < mFormation.getMidfielders(); i++) {
                midfielders[i] = removeFirstPlayer(PlayerPost.MIDFIELDER, bench);
                if (midfielders[i] == null) return;
            }
        }
        if (d > 0) {
            for(int i = 0; i < mRoster.getDefenders().length; i++) {
                defenders[i] = mRoster.getDefenders()[i];
            }
            for(int i = mRoster.getDefenders().length; i < mFormation.getDefenders(); i++) {
                defenders[i] = removeFirstPlayer(PlayerPost.DEFENDER, bench);
                if (defenders[i] == null) return;
            }
        }
        // move other players to bench
        Log.d("Formations", "Cleared bench:");
        printPlayers(bench);
        // Shrinking runs after growing so that the slots emptied by bench players who moved up are
        // free for the players who move down. In the 4-4-2 to 3-4-3 example, the forward taken
        // from the bench frees a slot, and the fourth defender then fills it.
        if (f < 0) {
            for(int i = 0; i < mFormation.getForwards(); i++) {
                forwards[i] = mRoster.getForwards()[i];
            }
            // The players past the new count, that is the last ones of the old line, go to the
            // bench in order.
            for(int i = mFormation.getForwards(); i < mRoster.getForwards().length; i++) {
                fillFirstPlayer(mRoster.getForwards()[i], bench);
            }
        }
        if (m < 0) {
            for(int i = 0; i < mFormation.getMidfielders(); i++) {
                midfielders[i] = mRoster.getMidfielders()[i];
            }
            for(int i = mFormation.getMidfielders(); i < mRoster.getMidfielders().length; i++) {
                fillFirstPlayer(mRoster.getMidfielders()[i], bench);
            }
        }
        if (d < 0) {
            for(int i = 0; i < mFormation.getDefenders(); i++) {
                defenders[i] = mRoster.getDefenders()[i];
            }
            for (int i = mFormation.getDefenders(); i < mRoster.getDefenders().length; i++) {
                fillFirstPlayer(mRoster.getDefenders()[i], bench);
            }
        }
        Log.d("Formations", "Bench after:");
        printPlayers(bench);
        // change the formation
        if (f != 0) {
            // A line whose count did not change still has an array of nulls here, so only the
            // changed lines are written back.
            mRoster.setForwards(forwards);
        }
        if (m != 0) {
            mRoster.setMidfielders(midfielders);
        }
        if (d != 0) {
            mRoster.setDefenders(defenders);
        }
        mRoster.setBench(bench);
        mRoster.setFormation(mFormation);
        // sub offs are removed if any
        mRoster.clearSubstitutions();
        // check if captain was removed from roster - if yes remove him/it
        for(RosterPlayer p : mRoster.getBench()) {
            if (p.isCaptain()) {
                mRoster.setCaptain(null);
                break;
            }
        }
    }

    /**
     * Builds one debug log line. Null slots print as null, empty players as empty, and all others
     * by last name.
     */
    private void printPlayers(RosterPlayer[] l) {
        String result = "";
        for (RosterPlayer p : l) {
            if (p == null) {
                result += "null ";
                continue;
            }
            if (p.isEmpty()) {
                result += " empty";
                continue;
            }
            result += p.getPlayer().getLastName() + " ";
        }
        Log.d("Formations", result);
    }

    /**
     * Returns the first entry whose post matches and nulls its slot in the given array, so the
     * same bench player cannot be taken twice. Returns null when no entry matches.
     */
    private RosterPlayer removeFirstPlayer(PlayerPost post, RosterPlayer[] array) {
        Log.d("Formations", "Removing from:");
        printPlayers(array);
        RosterPlayer res = null;
        for (int i = 0; i < array.length; i++) {
            if (array[i] != null) {
                Log.d("Formations", "" + array[i].getPost());
            }
            if (array[i] != null && array[i].getPost() == post) {
                res = array[i];
                array[i] = null;
                break;
            }
        }
        return res;
    }

    /**
     * Puts the player into the first null slot. When no slot is null, the array is left as it is.
     */
    private void fillFirstPlayer(RosterPlayer player, RosterPlayer[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                array[i] = player;
                break;
            }
        }
    }
}
