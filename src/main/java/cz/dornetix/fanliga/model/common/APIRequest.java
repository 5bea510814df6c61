package cz.dornetix.fanliga.model.common;

import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.base.net.request.HandledRequest;

import java.util.Map;

/**
 * Request to baseUrl + endpoint. Params go as a form POST, no params make a GET. A response that
 * is not a success also reaches the tag's listeners as an error with the server's message.
 */
public class APIRequest<T> extends HandledRequest<APIResponse<T>> {

    private static final String DEFAULT_BASE_URL = "http://app.example/anywhere/";

    private Map<String, String> mParams;

    public APIRequest(String tag, String endpoint, Map<String, String> params,
                      ResponseListener<APIResponse<T>> listener, APIResponseParser<T> parser) {
        this(DEFAULT_BASE_URL, tag, endpoint, params, listener, parser);
    }

    public APIRequest(String baseUrl, String tag, String endpoint, Map<String, String> params,
                      ResponseListener<APIResponse<T>> listener, APIResponseParser<T> parser) {
        super(params != null ? Method.POST : Method.GET, tag, baseUrl + endpoint, listener, parser);
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected void deliverResponse(APIResponse<T> response) {
        if (!response.isSuccess()) {
            RequestHandler.notifyTaskError((String) getTag(), response.getErrorMessage());
        }
        super.deliverResponse(response);
    }
}
