/*
 * Describes a request for a round's matches, parsed by MatchesParser into RoundMatches; one
 * constructor uses the bare round URL, the other appends the given round's id as the phase query
 * parameter.
 */
package cz.dornetix.fanliga.model.export.request;

import android.util.Log;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.base.net.request.HandledRequest;
import cz.dornetix.fanliga.model.export.entity.Round;
import cz.dornetix.fanliga.model.export.entity.RoundMatches;
import cz.dornetix.fanliga.model.roster.parser.MatchesParser;

public class RoundMatchesRequest extends HandledRequest<RoundMatches> {


    public static final String TAG = "Round_matches_request";

    public RoundMatchesRequest(ResponseListener<RoundMatches> listener) {
        super(TAG, "http://app.example/anywhere/export/round", listener, MatchesParser.instance());
    }

    /**
     * round must be non-null because createEndpoint calls round.getId(); the URL is built twice,
     * once for the superclass and once for the debug log.
     */
    public RoundMatchesRequest(ResponseListener<RoundMatches> listener, Round round) {
        super(TAG, createEndpoint(round), listener, MatchesParser.instance());
        Log.d("DEBUG", createEndpoint(round));
    }

    /**
     * For a round whose getId() gives 5, this returns the base round URL followed by ?phase=5.
     */
    private static String createEndpoint(Round round) {
        return "http://app.example/anywhere/export/round?phase=" + round.getId();
    }
}
