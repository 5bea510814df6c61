/*
 * Describes a request for the fixed rounds URL, parsed by RoundsParser into a RoundsSeason; with a
 * single constructor, its tag is always the private TAG.
 */
package cz.dornetix.fanliga.model.export.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.base.net.request.HandledRequest;
import cz.dornetix.fanliga.model.export.entity.RoundsSeason;
import cz.dornetix.fanliga.model.export.parser.RoundsParser;

public class RoundsRequest extends HandledRequest<RoundsSeason> {
    private static final String TAG = "round_request";

    public RoundsRequest(ResponseListener<RoundsSeason> listener) {
        super(TAG, "http://app.example/anywhere/export/rounds", listener, RoundsParser.instance());
    }
}
