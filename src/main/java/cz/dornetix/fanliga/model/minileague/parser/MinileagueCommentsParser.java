/*
 * Builds a MinileagueComments from a JSON object that holds a mandatory "comments" array plus
 * optional league fields: id, name, description and scheduled. parseData hands each array entry to
 * parseComment and keeps the comments in array order. A JSON error at either level ends as an
 * ApplicationException, so one malformed comment fails the whole parse. instance() creates one
 * parser on first use and returns it on every later call.
 */
package cz.dornetix.fanliga.model.minileague.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponseParser;
import cz.dornetix.fanliga.model.minileague.entity.Comment;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueComments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinileagueCommentsParser extends APIResponseParser<MinileagueComments> {

    private static MinileagueCommentsParser sInstance;

    private MinileagueCommentsParser() {
        super(2);
    }

    public static MinileagueCommentsParser instance() {
        if (sInstance == null) {
            sInstance = new MinileagueCommentsParser();
        }
        return sInstance;
    }

    @Override
    public MinileagueComments parseData(JSONObject jsonObject) throws ApplicationException {
        try {
            ArrayList<Comment> comments = new ArrayList<Comment>();

            JSONArray commentsArray = jsonObject.getJSONArray("comments");

            // An empty array gives an empty list. getJSONObject fails on any entry that is not an
            // object.
            for (int i = 0; i < commentsArray.length(); i++) {
                comments.add(parseComment(commentsArray.getJSONObject(i)));
            }
            // Missing league fields fall back to 0, an empty string or false instead of failing
            // the parse.
            long id = jsonObject.optLong("id");
            String name = jsonObject.optString("name");
            String description = jsonObject.optString("description");
            boolean scheduled = jsonObject.optBoolean("scheduled");

            return new MinileagueComments(comments, id, name, description, scheduled);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }

    private Comment parseComment(JSONObject jsonObject) throws ApplicationException {
        try {
            // Only the author name is required. Team, text and insertion time default to an empty
            // string when absent.
            String name = jsonObject.getString("name");
            String team = jsonObject.optString("team");
            String comment = jsonObject.optString("comment");
            String dateInserted = jsonObject.optString("inserted");

            return new Comment(name, team, comment, dateInserted);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
        }
    }

}
