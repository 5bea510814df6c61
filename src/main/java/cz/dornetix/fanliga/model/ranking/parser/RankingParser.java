/*
 * Turns the data object of a ranking response into a ScoreBoard. parseData reads the nested
 * scoreboard object for the header fields, then converts each coaches entry into a ScoreRecord.
 * Any missing key or wrongly typed value raises JSONException, which is rethrown as
 * ApplicationException. One lazily created instance is shared through instance().
 */
package cz.dornetix.fanliga.model.ranking.parser;

import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.ranking.entity.ScoreBoard;
import cz.dornetix.fanliga.model.ranking.entity.ScoreRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for parsing Ranking entity from json.
 */
public class RankingParser extends APIResponseParser<ScoreBoard> {

    private static final String TAG = "RankingParser";
    private static RankingParser sInstance;

    public RankingParser() {
        super(2);
    }

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static RankingParser instance() {
        if (sInstance == null) {
            sInstance = new RankingParser();
        }
        return sInstance;
    }

    @Override
    public ScoreBoard parseData(JSONObject dataObject) throws ApplicationException {
        try {
            Log.d(TAG, "parseData: " + dataObject);
            ScoreBoard scoreBoard = new ScoreBoard();

            /*Parse scoreboard object*/
            JSONObject scoreBoardsObject = dataObject.getJSONObject("scoreboard");
            scoreBoard.setName(scoreBoardsObject.getString("name"));
            scoreBoard.setMyPoints(scoreBoardsObject.getString("my_points"));
            scoreBoard.setMyPosition(scoreBoardsObject.getString("my_position"));
            // pages goes through setMaxPage, so an empty string yields 1 rather than failing.
            scoreBoard.setMaxPage(scoreBoardsObject.getString("pages"));

            JSONArray coachesArray = scoreBoardsObject.getJSONArray("coaches");
            ArrayList<ScoreRecord> scoreRecords = new ArrayList<>();
            // Each entry needs coach, position, points, locality and team_id; position and points
            // are read as int, locality and team_id as long.
            for (int i = 0; i < coachesArray.length(); i++) {
                JSONObject coachObject = coachesArray.getJSONObject(i);
                String coachName = coachObject.getString("coach");
                int position = coachObject.getInt("position");
                int points = coachObject.getInt("points");
                long localityId = coachObject.getLong("locality");
                long teamId = coachObject.getLong("team_id");
                scoreRecords.add(new ScoreRecord(coachName, position, points, localityId, teamId));
            }
            // An empty coaches array leaves the record list null, not empty, so readers of
            // getRosterStats must handle null.
            if (!scoreRecords.isEmpty()) {
                scoreBoard.setmScoreRecods(scoreRecords);
            }

            return scoreBoard;

        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex);
        }
    }
}
