/*
 * Holds the profile that LoginParser builds from a login response, with the response's nickname
 * stored as the username.
 */
package cz.dornetix.fanliga.model.login.entity;

import java.util.Date;

public class User {

    private String mId;
    private String mEmail;
    private String mFirstName;
    private String mLastName;
    private String mUsername;
    private Date mBirthDate;
    private boolean mIsOver18;

    public User(String username, String id, String email, String firstName, String lastName, Date birthDate) {
        mUsername = username;
        mId = id;
        mEmail = email;
        mFirstName = firstName;
        mLastName = lastName;
        mBirthDate = birthDate;
    }

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getUsername() {
        return mUsername;
    }

    public Date getBirthDate() {
        return mBirthDate;
    }

    public boolean isIsOver18() {
        // Counts whole 365-day years of milliseconds and ignores leap days, so a birth date
        // exactly 18*365 days ago already gives 18 and true. A non-null birth date is required.
        // When LoginParser found no dob it stored the parse time, which gives 0 and false.
        return (((System.currentTimeMillis() - mBirthDate.getTime()) / 1000) / 60 / 60 / 24 / 365 >= 18);
    }

    public void setmBirthDate(Date mBirthDate) {
        this.mBirthDate = mBirthDate;
    }
}
