/*
 * Builds the player list from the players array of a response, attaching to each player a Team
 * found by id and a PlayerPost chosen from the post config. init(config) must run before
 * instance(), which otherwise throws, and the parser keeps the PlayerPostConfig taken from that
 * config. Every field is required, so one bad player entry fails the whole list with an
 * ApplicationException.
 */
package cz.dornetix.fanliga.model.export.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.interfaces.ResponseParser;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Config;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.PlayerPostConfig;
import cz.dornetix.fanliga.model.export.entity.Team;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Player list in Fantasy league.
 */
public class PlayerParser implements ResponseParser<ArrayList<Player>> {

    private static PlayerParser sInstance;

    private PlayerPostConfig mPostConfig;

    /**
     * Each call replaces the shared instance, so the post config in use is the one from the latest
     * init.
     */
    public static void init(Config config) {
        sInstance = new PlayerParser(config);
    }

    public static PlayerParser instance() {
        if (sInstance == null) {
            throw new RuntimeException("PlayerParser not initialized with PlayerPostConfig. Use init()");
        }
        return sInstance;
    }

    private PlayerParser(Config config) {
        this.mPostConfig = config.getPlayerPostConfig();
    }

    @Override
    public ArrayList<Player> parseResponse(JSONObject data) throws ApplicationException {
        try {
            JSONArray playerArr = data.getJSONArray("players");
            // Presized to the array length since exactly one Player is added per element.
            ArrayList<Player> players = new ArrayList<>(playerArr.length());
            JSONObject playerObj;
            Team tempTeam;
            PlayerPost tempPost;
            for (int i = 0; i < playerArr.length(); i++) {
                playerObj = playerArr.getJSONObject(i);

                long id = playerObj.getLong("id");
                String firstName = playerObj.getString("first_name");
                String lastName = playerObj.getString("last_name");
                String displayName = playerObj.getString("display_name");
                String photoUrl = playerObj.getString("photo");
                int status = playerObj.getInt("status");
                long teamId = playerObj.getLong("team_id");
                int postIndex = playerObj.getInt("post");
                long price = playerObj.getLong("price");
                double form = playerObj.getDouble("form");
                int gameStatus = playerObj.getInt("game_status");
                double health = playerObj.getDouble("health");
                String healthInfo = playerObj.getString("health_info");
                // The team is looked up through ExportService during parsing, so the result
                // reflects what that lookup holds at this moment; the post is resolved the same
                // way from the config saved by init.
                tempTeam = ExportService.findTeamById(teamId);
                tempPost = mPostConfig.getPlayerPost(postIndex);
                players.add(new Player(
                        id,
                        firstName,
                        lastName,
                        displayName,
                        photoUrl,
                        status,
                        tempTeam,
                        tempPost,
                        price,
                        form,
                        gameStatus,
                        health,
                        healthInfo
                ));
            }
            return players;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }
}
