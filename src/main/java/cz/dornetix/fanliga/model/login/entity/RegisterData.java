/*
 * Bundles the outcome of a registration: a success flag plus the login record, the user record and
 * the other_data text. RegisterParser builds it with success set to true and all three parts
 * filled.
 */
package cz.dornetix.fanliga.model.login.entity;

import android.support.annotation.Nullable;

public class RegisterData {

    private boolean registerSuccess;

    private UsersLogin usersLogin;

    private Users users;

    private OtherData otherData;

    /**
     * Any of the three parts may be null, so callers must check each getter's result before use.
     */
    public RegisterData(boolean registerSuccess, @Nullable UsersLogin usersLogin, @Nullable Users users, @Nullable OtherData otherData) {
        this.registerSuccess = registerSuccess;
        this.usersLogin = usersLogin;
        this.users = users;
        this.otherData = otherData;
    }

    public boolean isRegisterSuccess() {
        return registerSuccess;
    }

    public UsersLogin getUsersLogin() {
        return usersLogin;
    }

    public Users getUsers() {
        return users;
    }

    public OtherData getOtherData() {
        return otherData;
    }
}
