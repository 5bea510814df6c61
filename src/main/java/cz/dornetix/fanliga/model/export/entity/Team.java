/*
 * Holds one football team's name, short name, code, logo URL and numeric id, plus rating and
 * points that are set only after construction. The id alone drives equals and hashCode, and the
 * code picks the field-player or goalie dress drawable. A default-constructed team, shared as
 * EMPTY_TEAM, has id -1 and code EPT, which maps to the empty dress.
 */
package cz.dornetix.fanliga.model.export.entity;

import cz.dornetix.fanliga.R;

import java.io.Serializable;

/**
 * Team entity model.
 */
public class Team implements Serializable {

    /**
     * One shared instance from the default constructor; setRating and setPoints mutate it, so a
     * change shows up wherever EMPTY_TEAM is held. Any other default-constructed Team equals it,
     * since both have id -1.
     */
    public static final Team EMPTY_TEAM = new Team();

    private String mName;
    private String mShortName;
    private String mCode;
    private String mLogoUrl;
    /**
     * Sole basis of equality and hashing; -1 marks the empty team.
     */
    private long mId;
    private String mRating;
    private String mPoints;

    /**
     * Placeholder values: code EPT makes getTeamDressRes return the empty dress, and id -1 makes
     * this team equal to EMPTY_TEAM.
     */
    public Team() {
        mName = "Empty";
        mShortName = "Empty";
        mCode = "EPT";
        mLogoUrl = null;
        mRating = null;
        mPoints = null;
        mId = -1;
    }

    /**
     * Rating and points stay null until their setters run. The code must not be null, because
     * getTeamDressRes calls equals on it.
     */
    public Team(String name, String shortName, String code, String logoUrl, long id) {
        this.mName = name;
        this.mShortName = shortName;
        this.mCode = code;
        this.mLogoUrl = logoUrl;
        this.mId = id;
    }

    /**
     * Equality depends on the id alone, so two teams with the same id are equal even if their
     * names or codes differ. hashCode follows the id as well.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Team && ((Team) o).mId == mId;
    }

    /**
     * Folds the high 32 bits of the id into the low 32 before truncating, the same mix
     * Long.hashCode uses; for id -1 both halves are all ones, so the XOR gives 0xFFFFFFFF00000000
     * and the int result is 0.
     */
    @Override
    public int hashCode() {
        return (int) (mId ^ (mId >>> 32));
    }

    public String getName() {
        return mName;
    }

    public String getShortName() {
        return mShortName;
    }

    public String getCode() {
        return mCode;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getRating() {
        return mRating;
    }

    public void setRating(String mRating) {
        this.mRating = mRating;
    }

    public String getPoints() {
        return mPoints;
    }

    public void setPoints(String mPoints) {
        this.mPoints = mPoints;
    }

    public long getId() {
        return mId;
    }

    /**
     * Method to get resource for team dress according to team code
     * @param isGoalie returns goalie dress if true, else return field player dress
     * @return drawable resource of the dress, or 0 for an unknown team code
     */
    public int getTeamDressRes(boolean isGoalie) {
        // Compares the code case-sensitively against each known club in turn, then picks the
        // goalie or field variant; EPT ignores isGoalie and gives the empty dress, and any other
        // code, such as a lowercase boh, falls through to 0.
        return mCode.equals("BOH") ? (isGoalie ? R.drawable.dress_bohemians_brankar : R.drawable.dress_bohemians) :
                (mCode.equals("BNO") ? (isGoalie ? R.drawable.dress_brno_brankar : R.drawable.dress_brno) :
                 (mCode.equals("JIH") ? (isGoalie ? R.drawable.dress_jihlava_brankar : R.drawable.dress_jihlava) :
                  (mCode.equals("CEB") ? (isGoalie ? R.drawable.dress_budejovice_brankar : R.drawable.dress_budejovice) :
                   (mCode.equals("SPA") ? (isGoalie ? R.drawable.dress_sparta_brankar : R.drawable.dress_sparta) :
                    (mCode.equals("SLO") ? (isGoalie ? R.drawable.dress_slovacko_brankar : R.drawable.dress_slovacko) :
                     (mCode.equals("SLA") ? (isGoalie ? R.drawable.dress_slavia_brankar : R.drawable.dress_slavia) :
                      (mCode.equals("JAB") ? (isGoalie ? R.drawable.dress_jablonec_brankar : R.drawable.dress_jablonec) :
                       (mCode.equals("DUK") ? (isGoalie ? R.drawable.dress_dukla_brankar : R.drawable.dress_dukla) :
                        (mCode.equals("OVA") ? (isGoalie ? R.drawable.dress_banik_brankar : R.drawable.dress_banik) :
                         (mCode.equals("MBL") ? (isGoalie ? R.drawable.dress_boleslav_brankar : R.drawable.dress_boleslav) :
                          (mCode.equals("PRI") ? (isGoalie ? R.drawable.dress_pribram_brankar : R.drawable.dress_pribram) :
                           (mCode.equals("PLZ") ? (isGoalie ? R.drawable.dress_plzen_brankar : R.drawable.dress_plzen) :
                            (mCode.equals("LIB") ? (isGoalie ? R.drawable.dress_liberec_brankar : R.drawable.dress_liberec) :
                             (mCode.equals("HKR") ? (isGoalie ? R.drawable.dress_hradec_brankar : R.drawable.dress_hradec) :
                              (mCode.equals("TEP") ? (isGoalie ? R.drawable.dress_teplice_brankar : R.drawable.dress_teplice) :
                               (mCode.equals("OLO") ? (isGoalie ? R.drawable.dress_sigma_brankar : R.drawable.dress_sigma) :
                                (mCode.equals("ZLN") ? (isGoalie ? R.drawable.dress_zlin_brankar : R.drawable.dress_zlin) :
                                 (mCode.equals("EPT") ? R.drawable.dress_empty : 0))))))))))))))))));
    }
}
