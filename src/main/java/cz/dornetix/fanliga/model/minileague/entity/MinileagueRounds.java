/*
 * One round of a mini-league: its name, how many duels are still unplayed, whether it is the
 * actual round, and its list of duels.
 */
package cz.dornetix.fanliga.model.minileague.entity;

import java.util.ArrayList;

public class MinileagueRounds {

    private String mName;
    /**
     * A count supplied by the caller, not derived from mDuels.
     */
    private int mNotPlayed;
    private boolean mActual;
    /**
     * The constructor always replaces this empty default.
     */
    private ArrayList<MinileagueDuel> mDuels = new ArrayList<MinileagueDuel>();

    public MinileagueRounds(String name, int notPlayed, boolean actual, ArrayList<MinileagueDuel> duels) {
        this.mName = name;
        this.mNotPlayed = notPlayed;
        this.mActual = actual;
        this.mDuels = duels;
    }

    public String getName() {
        return mName;
    }

    public int getNotPlayed() {
        return mNotPlayed;
    }

    public boolean isActual() {
        return mActual;
    }

    public ArrayList<MinileagueDuel> getDuels() {
        return mDuels;
    }

}
