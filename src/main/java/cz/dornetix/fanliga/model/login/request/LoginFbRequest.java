/*
 * Sends a Facebook profile to the "fblogin" endpoint by turning each UserLoginFacebook field into
 * a string parameter. LoginParser reads the reply into a User, the same parser and result type
 * that LoginRequest uses for a password login.
 */
package cz.dornetix.fanliga.model.login.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.User;
import cz.dornetix.fanliga.model.login.entity.UserLoginFacebook;
import cz.dornetix.fanliga.model.login.parser.LoginParser;
import cz.dornetix.fanliga.model.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginFbRequest extends APIRequest<User> {
    public static final String TAG = "Fblogin_request";
    private static final String ENDPOINT = "fblogin";

    public LoginFbRequest(UserLoginFacebook user,
                        ResponseListener<APIResponse<User>> responseListener) {
        super("https://api.example/prihlaseni/api/1.0/", TAG, ENDPOINT, createParams(user), responseListener, LoginParser.instance());
    }

    /**
     * Every map value must be a String, so timezone and verified are converted with
     * String.valueOf. The other getters are stored as they return, and a null stays a null value
     * in the map.
     */
    private static Map<String, String> createParams(UserLoginFacebook user){
        Map<String, String> params = new HashMap<>();
        params.put("id", user.getUserId());
        params.put("email", user.getEmail());
        params.put("first_name", user.getFirstName());
        params.put("last_name", user.getLastName());
        params.put("gender", user.getGender());
        params.put("link", user.getLink());
        params.put("locale", user.getLocale());
        params.put("name", user.getName());
        params.put("timezone", String.valueOf(user.getTimezone()));
        params.put("updated_time", user.getUpdatedTime());
        params.put("verified", String.valueOf(user.getVerified()));
        // The keys "bod" and "birthday" both receive the same DateUtils.getDate result for the
        // birthday. The server therefore gets one date under two keys, and changing the format
        // here changes both.
        params.put("bod", DateUtils.getDate(user.getBirthday()));
        params.put("birthday", DateUtils.getDate(user.getBirthday()));
        return params;
    }
}
