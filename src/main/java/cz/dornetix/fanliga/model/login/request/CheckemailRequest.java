/*
 * Builds a request to the "checkemail" endpoint with a single email parameter. CheckemailParser
 * turns the reply into a Checkemail, which goes to the given listener. All of this is handed to
 * the APIRequest constructor; the class itself only assembles the parameter map.
 */
package cz.dornetix.fanliga.model.login.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.Checkemail;
import cz.dornetix.fanliga.model.login.parser.CheckemailParser;

import java.util.HashMap;
import java.util.Map;

public class CheckemailRequest extends APIRequest<Checkemail> {
    public static final String TAG = "Checkemail_request";
    private static final String ENDPOINT = "checkemail";

    public CheckemailRequest(String email,
                        ResponseListener<APIResponse<Checkemail>> responseListener) {
        super("https://api.example/prihlaseni/api/1.0/", TAG, ENDPOINT, createParams(email), responseListener, CheckemailParser.instance());
    }

    /**
     * This is static so it can run inside the super(...) argument list. The email is stored under
     * the key "email" exactly as passed, including null.
     */
    private static Map<String, String> createParams(String email){
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        return params;
    }
}
