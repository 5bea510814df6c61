package cz.dornetix.fanliga.model.common;

/**
 * Result of an API request: the parsed data on success, the server's error message otherwise.
 */
public class APIResponse<T> {

    private int mStatusCode;
    private int mApiCode;
    private T mData;
    private String mErrorMessage;

    public APIResponse(int statusCode, int apiCode, T data) {
        mStatusCode = statusCode;
        mApiCode = apiCode;
        mData = data;
    }

    public APIResponse(int statusCode, int apiCode, String errorMessage) {
        mStatusCode = statusCode;
        mApiCode = apiCode;
        mErrorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return mErrorMessage == null;
    }

    public T getData() {
        return mData;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
