/*
 * Holds the users_login record of a registration response: email, login string, password, login
 * type id and status. RegisterParser copies these from the JSON without change, and they are only
 * exposed through getters with no setters.
 */
package cz.dornetix.fanliga.model.login.entity;

public class UsersLogin {

    private String mEmail;

    private String mLoginString;

    private String mPassword;

    private int mLoginTypeId;

    private int mStatus;

    public UsersLogin(String email, String loginString, String password, int loginTypeId, int status) {
        this.mEmail = email;
        this.mLoginString = loginString;
        this.mPassword = password;
        this.mLoginTypeId = loginTypeId;
        this.mStatus = status;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmLoginString() {
        return mLoginString;
    }

    public String getmPassword() {
        return mPassword;
    }

    public int getmLoginTypeId() {
        return mLoginTypeId;
    }

    public int getmStatus() {
        return mStatus;
    }
}
