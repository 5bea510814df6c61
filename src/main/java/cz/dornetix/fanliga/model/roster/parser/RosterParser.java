/*
 * Builds a Roster from the roster endpoint's data object, resolving player and team ids against
 * ExportService's exported data. parseData first handles the no-team error case, then reads budget
 * and wildcard state, mutual matches and formation. When a formation is stored, it places the
 * parsed players into their slots and derives invalid-player groups; otherwise it fills a 3-4-3
 * shape with empty placeholders. Substitutions are applied in both cases. Player entries go
 * through parsePlayers and parsePlayer, and every JSONException surfaces as ApplicationException.
 * A single instance is created lazily.
 */
package cz.dornetix.fanliga.model.roster.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Formation;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.roster.entity.InvalidPlayers;
import cz.dornetix.fanliga.model.roster.entity.MutualMatch;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RosterParser extends APIResponseParser<Roster> {

    private static RosterParser sInstance;

    private RosterParser() {
        super(2);
    }

    public static RosterParser instance() {

        if (sInstance == null) {
            sInstance = new RosterParser();
        }

        return sInstance;
    }

    @Override
    public Roster parseData(JSONObject dataObject) throws ApplicationException {

        // optString yields an empty string when the key is absent, so a normal response falls
        // through to the full parse; only this exact error message is recognised, and any other
        // error text still goes through the full parse below.
        String error = dataObject.optString("error");

        Roster mRoster;

        // Status is error
        if (error != null && error.equals("Tento uživatel nemá tým.")) {
            // A Roster built with true represents the no-team case and is returned without reading
            // any other field.
            mRoster = new Roster(true);
        } else {

            try {
                long budget = dataObject.getLong("budget");
                long freeBudget = dataObject.getLong("free_budget");
                int freeChanges = dataObject.getInt("free_changes");
                int wildCards = dataObject.getInt("wildcards");
                boolean wildCardsActive = dataObject.getBoolean("wildcards_active");
                boolean nextRoundEnabled = dataObject.getBoolean("next_round_enabled");

                JSONObject rosterObject = dataObject.getJSONObject("roster");

                // Mutual matches are collected as team id pairs in array order, whether or not a
                // formation is set.
                JSONArray mutualArray = rosterObject.getJSONArray("mutual_matches");
                ArrayList<MutualMatch> mutualMatches = new ArrayList<>();

                for (int i = 0; i < mutualArray.length(); i++) {
                    JSONObject mutualObject = mutualArray.getJSONObject(i);
                    MutualMatch mutualMatch = parseMutualMatch(mutualObject);

                    mutualMatches.add(mutualMatch);
                }

                String formationString = rosterObject.getString("formations");
                // Starts from 3-4-3 so the roster has a formation even when the server sends an
                // empty string; a non-empty name replaces it.
                Formation formation = ExportService.getFormationByName("3-4-3");

                if (formationString != null && formationString.length() != 0) {
                    formation = ExportService.getFormationByName(formationString);
                }

                mRoster = new Roster(budget, freeBudget, wildCards, freeChanges, wildCardsActive,
                        nextRoundEnabled, formation, mutualMatches);

                // Load players only if formation is defined
                if (formationString != null && formationString.length() != 0) {

                    // Load base players (goalie, defenders, forwards, midfielders) and bench
                    JSONObject baseObject = rosterObject.getJSONObject("base");

                    // Only reached when a formation string is present; each category array is
                    // required, and an empty one simply fills no slots.
                    ArrayList<RosterPlayer> goalie =
                            parsePlayers(baseObject.getJSONArray("goalies"));
                    ArrayList<RosterPlayer> defenders =
                            parsePlayers(baseObject.getJSONArray("defenders"));
                    ArrayList<RosterPlayer> forwards =
                            parsePlayers(baseObject.getJSONArray("forwards"));
                    ArrayList<RosterPlayer> midfielders =
                            parsePlayers(baseObject.getJSONArray("midfielders"));
                    JSONArray benchObject = rosterObject.getJSONArray("bench");
                    ArrayList<RosterPlayer> bench = parsePlayers(benchObject);

                    // Posts are forced from the array each player came from, overriding the post
                    // parsePlayer resolved. The slot is the player's own 'position' value, not its
                    // array index.
                    for (RosterPlayer p : defenders) {
                        p.setPost(PlayerPost.DEFENDER);
                        mRoster.setDefender(p.getPosition(), p);
                    }

                    for (RosterPlayer p : forwards) {
                        p.setPost(PlayerPost.FORWARD);
                        mRoster.setForward(p.getPosition(), p);
                    }

                    for (RosterPlayer p : midfielders) {
                        p.setPost(PlayerPost.MIDFIELDER);
                        mRoster.setMidfielder(p.getPosition(), p);
                    }

                    // Java assertions are off unless enabled, so only the first goalie is used; an
                    // empty goalies array makes get(0) throw IndexOutOfBoundsException, which the
                    // JSONException handler does not catch.
                    assert (goalie.size() == 1);

                    mRoster.setGoalie(goalie.get(0));

                    // Bench players keep the post parsePlayer resolved and are placed by their own
                    // position value.
                    for (RosterPlayer p : bench) {
                        mRoster.setBench(p.getPosition(), p);
                    }

                    // Invalid-player groups are derived only in this branch; the placeholder
                    // roster below never receives them.
                    JSONObject invalidPlayers = rosterObject.getJSONObject("invalid_players");
                    mRoster.setmInvalidPlayers(
                            parseInvalidPlayers(invalidPlayers, goalie, defenders, midfielders,
                                    forwards, bench));
                } else {
                    // Placeholder counts 3, 4 and 3 match the default 3-4-3 formation, each slot
                    // holding an empty RosterPlayer of the matching post.
                    RosterPlayer[] defenders = new RosterPlayer[3];
                    for (int i = 0; i < 3; i++) {
                        defenders[i] = new RosterPlayer(PlayerPost.DEFENDER);
                    }

                    RosterPlayer[] midfielders = new RosterPlayer[4];
                    for (int i = 0; i < 4; i++) {
                        midfielders[i] = new RosterPlayer(PlayerPost.MIDFIELDER);
                    }

                    RosterPlayer[] forwards = new RosterPlayer[3];
                    for (int i = 0; i < 3; i++) {
                        forwards[i] = new RosterPlayer(PlayerPost.FORWARD);
                    }

                    // Filling indexes 0 to 4 requires Roster.SIZE_BENCH to be at least 5, and any
                    // further slots stay null. The placeholder bench holds two defenders, two
                    // midfielders and one forward.
                    RosterPlayer[] bench = new RosterPlayer[Roster.SIZE_BENCH];
                    bench[0] = new RosterPlayer(PlayerPost.DEFENDER);
                    bench[1] = new RosterPlayer(PlayerPost.DEFENDER);
                    bench[2] = new RosterPlayer(PlayerPost.MIDFIELDER);
                    bench[3] = new RosterPlayer(PlayerPost.MIDFIELDER);
                    bench[4] = new RosterPlayer(PlayerPost.FORWARD);

                    // Set bench, defenders, midfielders, forwards and goalie.
                    mRoster.setBench(bench);
                    mRoster.setDefenders(defenders);
                    mRoster.setMidfielders(midfielders);
                    mRoster.setForwards(forwards);
                    mRoster.setGoalie(new RosterPlayer(PlayerPost.GOALKEEPER));
                }

                // Parse substitutions
                JSONArray subArray = rosterObject.getJSONArray("substitutions");
                // Substitutions are numbered from 1 in array order, so the second entry becomes
                // initSubstitution(2, in, out); this runs for both placeholder and filled rosters.
                for (int i = 0; i < subArray.length(); i++) {
                    JSONObject subObject = subArray.getJSONObject(i);
                    long inId = subObject.getLong("in");
                    long outId = subObject.getLong("out");

                    mRoster.initSubstitution(i + 1, inId, outId);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                throw new ApplicationException(ex);
            }
        }

        return mRoster;
    }

    /**
     * Matches the ids listed in the three invalid categories against every player of the parsed
     * roster, scanning the combined list once per listed id. A listed id that matches no roster
     * player is skipped; a player appearing in two roster lists is added once per occurrence.
     */
    private InvalidPlayers parseInvalidPlayers(JSONObject invalidsObject,
            ArrayList<RosterPlayer> goalie, ArrayList<RosterPlayer> defenders,
            ArrayList<RosterPlayer> midfielders, ArrayList<RosterPlayer> strikers,
            ArrayList<RosterPlayer> bench) throws ApplicationException {

        // Results follow the order of the listed ids, and within one id this combined order.
        ArrayList<RosterPlayer> team = new ArrayList<>();
        team.addAll(goalie);
        team.addAll(bench);
        team.addAll(midfielders);
        team.addAll(strikers);
        team.addAll(defenders);

        ArrayList<RosterPlayer> postChanged = new ArrayList<>();
        ArrayList<ArrayList<RosterPlayer>> teamLimit = new ArrayList<>();
        ArrayList<RosterPlayer> disabled = new ArrayList<>();

        try {
            JSONArray postChangedArray = invalidsObject.getJSONArray("post_changed");
            for (int i = 0; i < postChangedArray.length(); i++) {
                for (RosterPlayer p : team) {
                    // The int id read from JSON widens to long for the comparison with the
                    // player's id.
                    if (p.getPlayer().getId()
                            == postChangedArray.getJSONObject(i).getInt("player_id")) {
                        postChanged.add(p);
                    }
                }
            }

            JSONArray disabledArray = invalidsObject.getJSONArray("disabled");
            for (int i = 0; i < disabledArray.length(); i++) {
                for (RosterPlayer p : team) {
                    if (p.getPlayer().getId()
                            == disabledArray.getJSONObject(i).getInt("player_id")) {
                        disabled.add(p);
                    }
                }
            }

            JSONArray teamLimitArray = invalidsObject.getJSONArray("team_limit");
            for (int i = 0; i < teamLimitArray.length(); i++) {
                // Each team_limit entry yields its own group, so an entry whose ids match no
                // roster player still adds an empty group.
                ArrayList<RosterPlayer> teamPlayers = new ArrayList<>();
                JSONObject limitObject = teamLimitArray.getJSONObject(i);
                JSONArray playersArray = limitObject.getJSONArray("players");
                for (int j = 0; j < playersArray.length(); j++) {

                    for (RosterPlayer p : team) {
                        if (p.getPlayer().getId() == playersArray.getInt(j)) {
                            teamPlayers.add(p);
                        }
                    }
                }

                teamLimit.add(teamPlayers);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }

        // If all three lists are empty, the result is InvalidPlayers holding nulls rather than
        // empty lists, so consumers must handle null. teamLimit counts groups, not players: one
        // entry {players:[99]} with no player 99 on the roster still gives the non-null form.
        return postChanged.size() == 0 && teamLimit.size() == 0 && disabled.size() == 0 ? new
                InvalidPlayers(null, null, null)
                : new InvalidPlayers(postChanged, teamLimit, disabled);
    }

    /**
     * Keeps the two team ids as received, without any ExportService lookup.
     */
    private MutualMatch parseMutualMatch(JSONObject mutualObject) throws JSONException {
        long team1Id = mutualObject.getLong("team1");
        long team2Id = mutualObject.getLong("team2");
        return new MutualMatch(team1Id, team2Id);
    }

    /**
     * Keeps array order; an empty array gives an empty list.
     */
    private ArrayList<RosterPlayer> parsePlayers(JSONArray playerArray) throws JSONException {
        ArrayList<RosterPlayer> players = new ArrayList<>();
        for (int i = 0; i < playerArray.length(); i++) {
            JSONObject playerObject = playerArray.getJSONObject(i);

            players.add(parsePlayer(playerObject));
        }
        return players;
    }

    /**
     * 'captain' and 'post' are optional, defaulting to false and -1; every other key is required
     * and throws JSONException when absent.
     */
    private RosterPlayer parsePlayer(JSONObject playerObject) throws JSONException {
        long playerId = playerObject.getLong("player_id");
        boolean isCaptain = playerObject.optBoolean("captain", false);

        int postId = playerObject.optInt("post", -1);
        int position = playerObject.getInt("position");
        long teamId = playerObject.getLong("team_id");
        boolean pointsCount = playerObject.getBoolean("points_counts");
        int playerPoints = playerObject.getInt("player_points");
        int finalPoints = playerObject.getInt("final_points");
        boolean isNew = playerObject.getBoolean("new");

        // Player and team ids are resolved against ExportService's exported data, which is
        // expected to be loaded before the roster is parsed.
        Player player = ExportService.findPlayerById(playerId);
        Team team = ExportService.findTeamById(teamId);

        assert (player != null);
        assert (team != null);

        PlayerPost post;

        // Post -1, meaning no post was sent, falls back to the player's own post from the export
        // data; any other id is mapped through ExportService.getPostForId.
        if (postId == -1) {
            post = player.getPost();
        } else {
            post = ExportService.getPostForId(postId);
        }


        return new RosterPlayer(position, finalPoints, playerPoints, pointsCount, isCaptain, isNew,
                post, player, team);
    }
}
