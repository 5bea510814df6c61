/*
 * Builds a User from the data object of a login response by reading its id, nickname, email, first
 * name, last name and dob. One lazily created instance is shared. Every field is required, so any
 * missing key aborts the parse.
 */
package cz.dornetix.fanliga.model.login.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.login.entity.User;
import cz.dornetix.fanliga.model.utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API parser for request login.
 *
 * @see User
 */
public class LoginParser extends APIResponseParser<User> {

    private static LoginParser sInstance;

    private LoginParser() {
        super(1);
    }

    public static LoginParser instance() {
        if (sInstance == null) {
            sInstance = new LoginParser();
        }
        return sInstance;
    }

    @Override
    public User parseData(JSONObject dataObject) throws ApplicationException {
        try {
            String id = dataObject.getString("id");
            String username = dataObject.getString("nickname");
            String email = dataObject.getString("email");
            String firstName = dataObject.getString("first_name");
            String lastName = dataObject.getString("last_name");

            String birthDateString = dataObject.getString("dob");

            Date birthDate;
            // Blank text, whitespace-only text or the literal text "null" fall back to the current
            // date. For such a User, isIsOver18 returns false.
            if (birthDateString == null || birthDateString.trim().isEmpty() || birthDateString.trim().equals("null")) {
                birthDate = new Date();
            } else {
                birthDate = DateUtils.parseDate(birthDateString);
            }
            return new User(username, id, email, firstName, lastName, birthDate);
        } catch (JSONException ex) {
            // Any missing or mistyped field is rethrown as ApplicationException, so no partly
            // filled User is returned.
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }
}
