/*
 * Builds a request to the "forgotpassword" endpoint that carries one email parameter.
 * ForgotPassParser turns the reply into a ForgotPass for the given listener. The base URL, tag,
 * parameter map and parser all go to the APIRequest constructor.
 */
package cz.dornetix.fanliga.model.login.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.ForgotPass;
import cz.dornetix.fanliga.model.login.parser.ForgotPassParser;

import java.util.HashMap;
import java.util.Map;

public class ForgotPassRequest extends APIRequest<ForgotPass> {
    public static final String TAG = "ForgotPass_request";
    private static final String ENDPOINT = "forgotpassword";

    public ForgotPassRequest(String email,
                             ResponseListener<APIResponse<ForgotPass>> responseListener) {
        super("https://api.example/prihlaseni/api/1.0/", TAG, ENDPOINT, createParams(email), responseListener, ForgotPassParser.instance());
    }

    /**
     * This is static because it is called in the super(...) argument list. It returns a one-entry
     * map under "email" holding the value as given.
     */
    private static Map<String, String> createParams(String email){
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        return params;
    }
}
