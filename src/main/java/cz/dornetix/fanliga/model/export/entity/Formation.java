/*
 * Describes a formation by its name and the number of defenders, midfielders and forwards it
 * fields; two formations count as equal when their names match.
 */
package cz.dornetix.fanliga.model.export.entity;

import java.io.Serializable;

public class Formation implements Serializable {


    private String mFormationName;
    private int mDefenders;
    private int mMidfielders;
    private int mForwards;

    /**
     * The name is trimmed here, so it must not be null, and every name lookup compares against the
     * trimmed form.
     */
    public Formation(String formationName, int defenders, int midfielders, int forwards) {
        mFormationName = formationName.trim();
        mDefenders = defenders;
        mMidfielders = midfielders;
        mForwards = forwards;
    }

    public String getFormationName() {
        return mFormationName;
    }

    public int getDefenders() {
        return mDefenders;
    }

    public int getMidfielders() {
        return mMidfielders;
    }

    public int getForwards() {
        return mForwards;
    }

    @Override
    public boolean equals(Object o) {
        // Compares names only; the player counts play no part in equality.
        return o instanceof Formation ? mFormationName.equals(((Formation)o).getFormationName()) : false;
    }
}
