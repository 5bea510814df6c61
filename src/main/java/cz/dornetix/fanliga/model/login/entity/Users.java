/*
 * Holds the users record from a registration response: email, nickname, a confirm deadline parsed
 * from date-time text, and a numeric status. All values are fixed at construction because the
 * class has no setters.
 */
package cz.dornetix.fanliga.model.login.entity;

import java.util.Date;

public class Users {

    private String mEmail;

    private String mNickname;

    private Date mConfirmDeadline;

    private int mStatus;

    public Users(String email, String nickname, Date confirmDeadline, int status) {
        this.mEmail = email;
        this.mNickname = nickname;
        this.mConfirmDeadline = confirmDeadline;
        this.mStatus = status;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmNickname() {
        return mNickname;
    }

    public Date getmConfirmDeadline() {
        return mConfirmDeadline;
    }

    public int getmStatus() {
        return mStatus;
    }
}
