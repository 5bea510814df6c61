/*
 * Holds the season settings from the config response: season identity, default budget, change and
 * alternation limits, teammate count, the allowed formations, localities and the post
 * configuration. All values are set once in the constructor, and no setters exist. ExportService
 * reaches formations and the post config through it.
 */
package cz.dornetix.fanliga.model.export.entity;

import java.util.ArrayList;

public class Config {

    private String mSeason;
    private long mSeasonId;
    private long mDefaultBudget;
    private int mWeekChanges;
    private int mAlternations;
    private int mTeammatesCount;
    private ArrayList<Formation> mFormations;
    private ArrayList<Locality> mLocalities;
    private PlayerPostConfig mPlayerPostConfig;

    public Config(String season, long seasonId, long defaultBudget, int weekChanges, int alternations, int teammatesCount, ArrayList<Formation> formations, ArrayList<Locality> localities, PlayerPostConfig playerPostConfig) {
        mSeason = season;
        mSeasonId = seasonId;
        mDefaultBudget = defaultBudget;
        mWeekChanges = weekChanges;
        mAlternations = alternations;
        mTeammatesCount = teammatesCount;
        mFormations = formations;
        mLocalities = localities;
        mPlayerPostConfig = playerPostConfig;
    }

    public PlayerPostConfig getPlayerPostConfig() {
        return mPlayerPostConfig;
    }

    /**
     * Scans every formation without stopping at a match, so with duplicate names the last one
     * wins. An unknown or null name gives null. Names are trimmed when a Formation is built, so a
     * lookup such as " 4-4-2" with a leading space finds nothing.
     */
    public Formation getFormation(String formationName) {
        Formation result = null;
        for (Formation f : mFormations) {
            if (f.getFormationName().equals(formationName)) {
                result = f;
            }
        }
        return result;
    }

    public ArrayList<Formation> getFormations() {
        return mFormations;
    }

    public ArrayList<Locality> getmLocalities() {
        return mLocalities;
    }
}
