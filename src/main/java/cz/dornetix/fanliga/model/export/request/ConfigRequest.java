/*
 * Describes a request for the fixed config URL whose result is typed as Config; the tag, URL,
 * listener and ConfigParser.instance() are handed to the HandledRequest constructor.
 */
package cz.dornetix.fanliga.model.export.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.base.net.request.HandledRequest;
import cz.dornetix.fanliga.model.export.entity.Config;
import cz.dornetix.fanliga.model.export.parser.ConfigParser;

public class ConfigRequest extends HandledRequest<Config> {

    public static final String TAG = "Config_request";

    public ConfigRequest(ResponseListener<Config> listener) {
        super(TAG, "http://app.example/anywhere/config", listener, ConfigParser.instance());
    }

    /**
     * Same URL and parser as the one-argument constructor; only the tag is chosen by the caller
     * instead of TAG.
     */
    public ConfigRequest(String tag, ResponseListener<Config> listener) {
        super(tag, "http://app.example/anywhere/config", listener, ConfigParser.instance());
    }
}
