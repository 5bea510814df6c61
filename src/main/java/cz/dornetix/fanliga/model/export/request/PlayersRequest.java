/*
 * Describes a request for the player list at a fixed URL that asks for JSON through its oformat
 * query parameter; PlayerParser.instance() is passed along so the listener receives an ArrayList
 * of Player.
 */
package cz.dornetix.fanliga.model.export.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.base.net.request.HandledRequest;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.parser.PlayerParser;

import java.util.ArrayList;

public class PlayersRequest extends HandledRequest<ArrayList<Player>> {

    public static final String TAG = "Players_request";

    public PlayersRequest(ResponseListener<ArrayList<Player>> listener) {
        super(TAG, "http://app.example/export/fanleague/players/?oformat=json", listener, PlayerParser.instance());
    }

    /**
     * Only the tag differs from the one-argument constructor.
     */
    public PlayersRequest(String tag, ResponseListener<ArrayList<Player>> listener) {
        super(tag, "http://app.example/export/fanleague/players/?oformat=json", listener, PlayerParser.instance());
    }
}
