/*
 * Describes a request for the team list at a fixed URL asking for JSON output;
 * TeamParser.instance() is passed so the listener receives an ArrayList of Team.
 */
package cz.dornetix.fanliga.model.export.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.base.net.request.HandledRequest;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.export.parser.TeamParser;

import java.util.ArrayList;

public class TeamsRequest extends HandledRequest<ArrayList<Team>> {

    public static final String TAG = "teams_request";

    public TeamsRequest(ResponseListener<ArrayList<Team>> listener) {
        super(TAG, "http://app.example/export/fanleague/teams/?oformat=json", listener, TeamParser.instance());
    }

    /**
     * Same URL and parser as the one-argument constructor, with a tag chosen by the caller.
     */
    public TeamsRequest(String tag, ResponseListener<ArrayList<Team>> listener) {
        super(tag, "http://app.example/export/fanleague/teams/?oformat=json", listener, TeamParser.instance());
    }
}
