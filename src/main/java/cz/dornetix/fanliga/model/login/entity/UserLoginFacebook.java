/*
 * Mutable bean filled one setter at a time and read back through matching getters. Nothing is
 * validated, so every object field stays null until it is set, while timezone reads 0 and verified
 * reads false.
 */
package cz.dornetix.fanliga.model.login.entity;

import java.util.Date;

/**
 * Facebook profile sent to the server by LoginFbRequest.
 */
public class UserLoginFacebook {

    private String mUserId;
    private String mEmail;
    private String mFirstName;
    private String mLastName;
    private String mGender;
    private String mLink;
    private String mLocale;
    private String mName;
    /**
     * A whole number as given, so a fractional offset must be rounded by whoever sets it.
     */
    private int mTimezone;
    /**
     * Kept as raw text, unlike the birthday, which is held as a Date.
     */
    private String mUpdatedTime;
    private boolean mVerified;
    /**
     * The setter keeps the Date reference it is given, so later changes made to that Date object
     * show through getBirthday.
     */
    private Date mBirthday;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        this.mGender = gender;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getTimezone() {
        return mTimezone;
    }

    public void setTimezone(int timezone) {
        this.mTimezone = timezone;
    }

    public String getUpdatedTime() {
        return mUpdatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.mUpdatedTime = updatedTime;
    }

    public boolean getVerified() {
        return mVerified;
    }

    public void setVerified(boolean verified) {
        this.mVerified = verified;
    }

    public Date getBirthday() {
        return mBirthday;
    }

    public void setBirthday(Date birthday) {
        this.mBirthday = birthday;
    }
}
