/*
 * Builds a username and password login request to the "login" endpoint. LoginParser turns the
 * reply into a User, which is delivered to the listener through the APIRequest superclass.
 */
package cz.dornetix.fanliga.model.login.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.User;
import cz.dornetix.fanliga.model.login.parser.LoginParser;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends APIRequest<User> {
    public static final String TAG = "Login_request";
    private static final String ENDPOINT = "login";

    public LoginRequest(String username, String password,
                        ResponseListener<APIResponse<User>> responseListener) {
        super("https://api.example/prihlaseni/api/1.0/", TAG, ENDPOINT, createParams(username, password), responseListener, LoginParser.instance());
    }

    /**
     * The credentials go in under the keys "login" and "pass" exactly as given. This class does no
     * trimming, hashing or encoding.
     */
    private static Map<String, String> createParams(String username, String password){
        Map<String, String> params = new HashMap<>();
        params.put("login", username);
        params.put("pass", password);
        return params;
    }
}
