package cz.dornetix.fanliga.model.common;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.interfaces.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splits an API response into status, codes and either parsed data or an error message.
 */
public abstract class APIResponseParser<T> implements ResponseParser<APIResponse<T>> {

    private int mApiType;

    public APIResponseParser(int apiType) {
        mApiType = apiType;
    }

    @Override
    public APIResponse<T> parseResponse(JSONObject jsonObject) throws ApplicationException {
        try {
            // "status", "status_code" and "api_code" are required on both success and error
            // responses. A missing field throws and is wrapped below.
            String status = jsonObject.getString("status");
            int statusCode = jsonObject.getInt("status_code");
            int apiCode = jsonObject.getInt("api_code");

            // Only the exact string "ok" counts as success. On any other status an "error" string
            // is required.
            if (status.equals("ok")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                return new APIResponse<>(statusCode, apiCode, parseData(dataObject));
            } else {
                String errorMessage = jsonObject.getString("error");
                return new APIResponse<>(statusCode, apiCode, errorMessage);
            }
        } catch (JSONException ex) {
            throw new ApplicationException(ex);
        }
    }

    /**
     * Parses data part of the api response.
     *
     * @param dataObject json representation of the 'data' object contained in the APIResponse
     * @return parsed data object
     * @throws ApplicationException if there was a problem during parsing
     */
    public abstract T parseData(JSONObject dataObject) throws ApplicationException;
}
