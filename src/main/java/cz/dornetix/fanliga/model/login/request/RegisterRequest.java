/*
 * Builds a registration request to the "register" endpoint from email, password, repeated
 * password, nickname and a birth date given as three ints. RegisterParser turns the reply into
 * RegisterData for the listener.
 */
package cz.dornetix.fanliga.model.login.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.RegisterData;
import cz.dornetix.fanliga.model.login.parser.RegisterParser;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends APIRequest<RegisterData> {
    public static final String TAG = "Register_request";
    private static final String ENDPOINT = "register";

    public RegisterRequest(String email, String pass, String passAgain, String nickname, int bodDay, int bodMonth, int bodYear,
                            ResponseListener<APIResponse<RegisterData>> responseListener) {
        super("https://api.example/prihlaseni/api/1.0/", TAG, ENDPOINT, createParams(email, pass, passAgain, nickname, bodDay, bodMonth, bodYear), responseListener, RegisterParser.instance());
    }

    /**
     * Both pass and pass_again are sent unchanged. Nothing here checks that they match, so that
     * rule is not enforced by this class.
     */
    private static Map<String, String> createParams(String email, String pass, String passAgain, String nickname, int bodDay, int bodMonth, int bodYear){
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("pass", pass);
        params.put("pass_again", passAgain);
        params.put("nickname", nickname);
        // The birth date goes out as three bracketed keys, each int converted to decimal text with
        // no padding. For example, day 5, month 3, year 1990 become "5", "3" and "1990".
        params.put("dob[day]", String.valueOf(bodDay));
        params.put("dob[month]", String.valueOf(bodMonth));
        params.put("dob[year]", String.valueOf(bodYear));
        return params;
    }
}
