/*
 * Sends an edited Roster to the server's changeRoster action. createParams flattens the roster
 * into a string map with bracketed, array-style keys, one entry per player id, and the request
 * goes to a fixed base URL with SaveRosterParser decoding the reply. The second constructor uses
 * the class TAG, while the first lets callers supply their own tag.
 */
package cz.dornetix.fanliga.model.roster.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.SaveRosterResponse;
import cz.dornetix.fanliga.model.roster.entity.Substitution;
import cz.dornetix.fanliga.model.roster.parser.SaveRosterParser;

import java.util.HashMap;

public class SaveRosterRequest extends APIRequest<SaveRosterResponse> {

    // =============================================================================================
    // Static Fields
    // =============================================================================================

    public static String TAG = "save_roster_request";
    private static final String BASE_URL = "https://fantasy-league.example";
    public static final String ENDPOINT = "/anywhere/api?action=changeRoster";
    public static String mNextEndpoint;

    // =============================================================================================
    // Constructors
    // =============================================================================================

    public SaveRosterRequest(String tag, boolean getNext, Roster roster, ResponseListener<APIResponse<SaveRosterResponse>> listener) {
        // Passes BASE_URL explicitly, so this request uses the six-argument APIRequest constructor
        // rather than the five-argument one used by the coach and roster fetches.
        super(BASE_URL, tag, createEndpoint(getNext), createParams(roster, getNext), listener, SaveRosterParser.instance());
    }

    /**
     * Convenience overload that uses the static TAG; note that its argument order differs from the
     * other constructor, with roster before getNext.
     */
    public SaveRosterRequest(Roster roster, boolean getNext, ResponseListener<APIResponse<SaveRosterResponse>> listener) {
        this(TAG, getNext, roster, listener);
    }

    // =============================================================================================
    // Private Static Methods
    // =============================================================================================

    private static HashMap<String, String> createParams(Roster roster, Boolean getNext) {
        // Keys are built from each array index, so a player's position in its array sets the slot
        // number sent; for example, the second defender becomes "roster[base][defenders][1]".
        HashMap<String, String> params = new HashMap<>();

        // The next flag is sent as a key with an empty value.
        if (getNext) params.put("next", "");

        // The roster must hold a goalie with a player here; only goalie slot 0 is ever sent.
        params.put("roster[base][goalies][0]", String.valueOf(roster.getGoalie().getPlayer().getId()));

        RosterPlayer[] defenders = roster.getDefenders();
        for (int i = 0; i < defenders.length; i++) {
            params.put("roster[base][defenders][" + i + "]", String.valueOf(defenders[i].getPlayer().getId()));
        }

        RosterPlayer[] midfielders = roster.getMidfielders();
        for (int i = 0; i < midfielders.length; i++) {
            params.put("roster[base][midfielders][" + i + "]", String.valueOf(midfielders[i].getPlayer().getId()));
        }

        RosterPlayer[] forwards = roster.getForwards();
        for (int i = 0; i < forwards.length; i++) {
            // Forwards are sent under the "strikers" key, so the wire name differs from the getter
            // name.
            params.put("roster[base][strikers][" + i + "]", String.valueOf(forwards[i].getPlayer().getId()));
        }

        RosterPlayer[] substitutions = roster.getBench();
        for (int i = 0; i < substitutions.length; i++) {
            // Bench players go under "roster[sub]" rather than "roster[base]".
            params.put("roster[sub][" + i + "]", String.valueOf(substitutions[i].getPlayer().getId()));
        }

        // The captain is optional; when there is none, no captain key is sent at all.
        if (roster.getCaptainPlayer() != null) {
            params.put("captain", String.valueOf(roster.getCaptainPlayer().getPlayer().getId()));
        }

        Substitution[] alternations = roster.getSubstitutions();
        for (int i = 0; i < alternations.length; i++) {
            // Null or incomplete substitutions are skipped but the others keep their own index, so
            // keys can have gaps; with only entries 0 and 2 complete, only alternations[0] and
            // alternations[2] are sent.
            if (alternations[i] != null && alternations[i].isComplete()) {
                params.put("alternations[" + i + "][in]", String.valueOf(alternations[i].getIn()
                        .getPlayer().getId()));
                params.put("alternations[" + i + "][out]", String.valueOf(alternations[i].getOut()
                        .getPlayer().getId()));
            }
        }

        return params;
    }

    private static String createEndpoint(boolean getNext) {
        return getNext ? SaveRosterRequest.ENDPOINT : SaveRosterRequest.ENDPOINT;
    }
}
