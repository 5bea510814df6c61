/*
 * Parses a reply listing minileagues and invitations into a MinileaguesData. parseData reads the
 * "status" flag and both arrays before touching any entry. It then maps each league entry through
 * parseMinileague and each invitation through parseInvitation, keeping array order. A JSON error
 * at either level ends as an ApplicationException, and instance() creates one parser on first use
 * and returns it on every later call.
 */
package cz.dornetix.fanliga.model.minileague.parser;

import android.text.Html;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.minileague.entity.Minileague;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueInvitation;
import cz.dornetix.fanliga.model.minileague.entity.MinileaguesData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinileaguesParser extends APIResponseParser<MinileaguesData> {

    private static MinileaguesParser sInstance;

    private MinileaguesParser() {
        super(2);
    }

    public static MinileaguesParser instance() {
        if (sInstance == null) {
            sInstance = new MinileaguesParser();
        }
        return sInstance;
    }

    @Override
    public MinileaguesData parseData(JSONObject jsonObject) throws ApplicationException {
        try {
            boolean status = jsonObject.getBoolean("status");

            // Both arrays are mandatory. An empty array gives an empty list, but a missing one
            // fails before any league is parsed.
            JSONArray leaguesArray = jsonObject.getJSONArray("leagues");
            JSONArray invitationsArray = jsonObject.getJSONArray("invitations");

            ArrayList<Minileague> minileagues = new ArrayList<Minileague>();
            ArrayList<MinileagueInvitation> invitations = new ArrayList<MinileagueInvitation>();

            for (int j = 0; j < leaguesArray.length(); j++) {
                JSONObject league = leaguesArray.getJSONObject(j);
                // League entries carry no status of their own, so the single top-level flag is
                // copied into every Minileague built from this reply.
                minileagues.add(parseMinileague(status, league));
            }
            for (int i = 0; i < invitationsArray.length(); i++) {
                JSONObject invitation = invitationsArray.getJSONObject(i);
                invitations.add(parseInvitation(invitation));
            }
            return new MinileaguesData(minileagues, invitations);
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }

    /**
     * Only founder is required. id, coaches and my_position default to 0, date_start and name to
     * an empty string, and scheduled to false.
     */
    private Minileague parseMinileague(boolean status, JSONObject jsonObject) throws ApplicationException {
        try {
            long id = jsonObject.optLong("id");
            String dateStart = jsonObject.optString("date_start");
            String name = jsonObject.optString("name");
            boolean scheduled = jsonObject.optBoolean("scheduled");
            String founder = jsonObject.getString("founder");
            int coaches = jsonObject.optInt("coaches");
            int myPosition = jsonObject.optInt("my_position");

            return new Minileague(status, id, dateStart, name, founder,
                    coaches, myPosition, scheduled);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }

    private MinileagueInvitation parseInvitation(JSONObject jsonObject) throws ApplicationException {
        try {
            // The invitation id is the one required field, and the other values default to an
            // empty string. Only the league name is HTML-decoded below; founder_team is passed on
            // exactly as received.
            long id = jsonObject.getLong("id");
            String start = jsonObject.optString("league_start");
            String name = jsonObject.optString("league_name");
            String founder = jsonObject.optString("founder_team");
            String date = jsonObject.optString("inserted");

            // The name may come HTML-escaped twice, so it is decoded twice.
            String stripName = Html.fromHtml(Html.fromHtml(name).toString()).toString();

            return new MinileagueInvitation(id, start, stripName, founder, date);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }

}
