/*
 * Turns the data object of a registration response into RegisterData by reading its users_login
 * object, then its users object, then its other_data string. Each nested object becomes its own
 * entity, and the three are wrapped with a success flag of true. As with the other login parsers,
 * one lazily created instance is shared, and any JSON error becomes an ApplicationException.
 */
package cz.dornetix.fanliga.model.login.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.login.entity.OtherData;
import cz.dornetix.fanliga.model.login.entity.RegisterData;
import cz.dornetix.fanliga.model.login.entity.Users;
import cz.dornetix.fanliga.model.login.entity.UsersLogin;
import cz.dornetix.fanliga.model.utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterParser extends APIResponseParser<RegisterData> {

    private static RegisterParser sInstance;

    private RegisterParser() {
        super(1);
    }

    public static RegisterParser instance() {
        if (sInstance == null) {
            sInstance = new RegisterParser();
        }
        return sInstance;
    }

    @Override
    public RegisterData parseData(JSONObject dataObject) throws ApplicationException {
        try {
            // parse users_login
            JSONObject usersLoginObject = dataObject.getJSONObject("users_login");
            String email = usersLoginObject.getString("email");
            String loginString = usersLoginObject.getString("login_string");
            String password = usersLoginObject.getString("password");
            int loginTypeId = usersLoginObject.getInt("login_type_id");
            int status = usersLoginObject.getInt("status");

            UsersLogin usersLogin = new UsersLogin(email, loginString, password, loginTypeId, status);

            // parse users
            JSONObject usersObject = dataObject.getJSONObject("users");
            // The email and status locals are reused here. UsersLogin has already captured the
            // users_login values, so overwriting the locals with the users values does not change
            // it.
            email = usersObject.getString("email");
            String nickname = usersObject.getString("nickname");

            String confirmDeadline = usersObject.getString("confirm_deadline_date");
            // The deadline is parsed as a date and time, unlike the date-only dob handled by
            // LoginParser.
            Date confirmDeadlineDate = DateUtils.parseDateTime(confirmDeadline);

            status = usersObject.getInt("status");

            Users users = new Users(email, nickname, confirmDeadlineDate, status);

            //other_data
            OtherData otherData = new OtherData(dataObject.getString("other_data"));

            // The success flag is always true here, because failed registrations take
            // APIResponseParser's error branch and never reach parseData.
            return new RegisterData(true, usersLogin, users, otherData);
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }
}
