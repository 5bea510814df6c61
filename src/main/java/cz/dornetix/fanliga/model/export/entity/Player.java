/*
 * Holds one footballer's data: names, photo, status values, form, health, price, team and post.
 * The full constructor fills every field, and the setters change them one at a time.
 * getPriceString and getFullName build display text from the fields. The blocked flag is
 * transient, so serialization does not write it and it reads back as false.
 */
package cz.dornetix.fanliga.model.export.entity;

import java.io.Serializable;

public class Player implements Serializable {
    private long mId;

    private String mFirstName;
    private String mLastName;
    private String mDisplayName;
    private String mHealthInfo;
    private String mPhotoUrl;

    private int mStatus;
    private PlayerPost mPost;
    private int mGameStatus;
    private double mForm;
    private double mHealth;

    /**
     * Holds the team object, not an id, so serializing a player writes its team as well.
     */
    private Team mTeam;

    private long mPrice;

    /**
     * The constructors never set it; it starts false and changes only through setBlocked.
     */
    transient private boolean blocked;

    /**
     * Leaves all fields at their defaults, so the post and team stay null until set.
     */
    public Player() {}

    public Player(long id, String firstName, String lastName, String displayName, String photoUrl, int status, Team team, PlayerPost post, long price, double form, int gameStatus, double health, String healthInfo) {
        mId = id;
        mFirstName = firstName;
        mLastName = lastName;
        mDisplayName = displayName;
        mHealthInfo = healthInfo;
        mPhotoUrl = photoUrl;
        mStatus = status;
        mPost = post;
        mGameStatus = gameStatus;
        mForm = form;
        mHealth = health;
        mTeam = team;
        mPrice = price;
    }

    public Team getTeam() {
        return mTeam;
    }

    public void setTeam(Team mTeam) {
        this.mTeam = mTeam;
    }

    public PlayerPost getPost() {
        return mPost;
    }

    public void setPost(PlayerPost mPost) {
        this.mPost = mPost;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public String getHealthInfo() {
        return mHealthInfo;
    }

    public void setHealthInfo(String mHealthInfo) {
        this.mHealthInfo = mHealthInfo;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String mPhotoUrl) {
        this.mPhotoUrl = mPhotoUrl;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getGameStatus() {
        return mGameStatus;
    }

    public void setGameStatus(int mGameStatus) {
        this.mGameStatus = mGameStatus;
    }

    public double getForm() {
        return mForm;
    }

    public void setForm(double mForm) {
        this.mForm = mForm;
    }

    public double getHealth() {
        return mHealth;
    }

    public void setHealth(double mHealth) {
        this.mHealth = mHealth;
    }

    public long getId() {
        return mId;
    }

    public void setId(long m_id) {
        this.mId = m_id;
    }

    public long getPrice() {
        return mPrice;
    }

    public void setPrice(long mPrice) {
        this.mPrice = mPrice;
    }

    // Price in millions, rounded to one decimal place
    public String getPriceString() {
        // Dividing by 100000 gives tenths of a million; that value is rounded to a whole number
        // and divided by 10. For example, 2,350,000 gives 23.5, which rounds to 24 and prints as
        // "2.4 M", and 1,000,000 prints as "1.0 M".
        return (Math.round(mPrice / 100000f) / 10f) + " M";
    }

    public String getFullName() {
        // Joins the first and last name with one space; a null part is printed as the text null.
        return mFirstName + " " + mLastName;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
