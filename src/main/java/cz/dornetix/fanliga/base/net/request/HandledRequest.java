/*
 * Volley request whose response text is decoded with the charset from the response headers and
 * then parsed on a Volley worker thread. Results and errors reach the caller's listener first,
 * then the RequestHandler notifications. Delivery comes through the deliverResponse and
 * deliverError overrides rather than a Volley error listener. When the fanliga.server system
 * property is set, the URL is rewritten before Volley stores it.
 */
package cz.dornetix.fanliga.base.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.base.net.interfaces.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Volley request whose body is one JSON object handed to the parser. The result or the failure
 * goes to the listener, and RequestHandler hears when the tag fails and stops.
 */
public class HandledRequest<T> extends Request<T> {

    /**
     * Server address such as "http://127.0.0.1:8765". When set, it replaces the scheme and host of
     * every request URL.
     */
    private static final String SERVER_PROPERTY = "fanliga.server";

    private ResponseListener<T> mListener;
    private ResponseParser<T> mParser;

    public HandledRequest(String tag, String url, ResponseListener<T> listener, ResponseParser<T> parser) {
        this(Method.GET, tag, url, listener, parser);
    }

    /**
     * Subclasses choose the HTTP method here; the public constructor always uses GET.
     */
    protected HandledRequest(int method, String tag, String url, ResponseListener<T> listener, ResponseParser<T> parser) {
        // Null error listener: errors are handled by the deliverError override below.
        super(method, serverUrl(url), null);
        mListener = listener;
        mParser = parser;
        // The tag must be a String, because both deliver methods cast it back to one for
        // RequestHandler.
        setTag(tag);
    }

    private static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/?#]*", server);
    }

    // Runs on a Volley worker thread.
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = mParser.parseResponse(new JSONObject(body));
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException | ApplicationException e) {
            // Every parse failure becomes a ParseError that keeps the exception as its cause,
            // which deliverError unwraps.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
        RequestHandler.notifyTaskStopped((String) getTag());
    }

    @Override
    public void deliverError(VolleyError error) {
        // An ApplicationException thrown by the parser reaches the listener unchanged. Other
        // failures, such as timeouts, are wrapped in a new one.
        ApplicationException e = error.getCause() instanceof ApplicationException
                ? (ApplicationException) error.getCause() : new ApplicationException(error);
        mListener.onException(e);
        RequestHandler.notifyTaskError((String) getTag(), e);
        RequestHandler.notifyTaskStopped((String) getTag());
    }
}
