/*
 * Builds the request that posts a comment to a mini-league. The constructors hand APIRequest the
 * host, a tag, the addComment endpoint, the form parameters and AddCommentParser, and the reply
 * reaches the listener as APIResponse<AddCommentResponse>.
 */
package cz.dornetix.fanliga.model.minileague.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.minileague.entity.AddCommentResponse;
import cz.dornetix.fanliga.model.minileague.parser.AddCommentParser;

import java.util.HashMap;
import java.util.Map;

public class AddCommentRequest extends APIRequest<AddCommentResponse> {

    public static String TAG = "add_comment_request";

    private final static String ENDPOINT = "/anywhere/api/?action=addComment";

    public AddCommentRequest(String comment, int id, String tag, ResponseListener <APIResponse<AddCommentResponse>> listener) {
        super("https://league-api.example", tag, ENDPOINT, createParams(comment, id), listener, AddCommentParser.instance());
    }

    public AddCommentRequest(String comment, int id, ResponseListener <APIResponse<AddCommentResponse>> listener) {
        // Uses the class's TAG as the request tag.
        this(comment, id, TAG, listener);
    }

    private static Map<String, String> createParams(String comment, int id) {
        // A null comment yields a null parameter map instead of a map, so neither the "comment"
        // nor the "league" key is sent.
        if (comment==null) {
            return null;
        }
        else {
            Map <String, String> params = new HashMap<String, String>();
            // For comment "Hi" and id 7, the map holds comment=Hi and league=7.
            params.put("comment", comment);
            params.put("league", String.valueOf(id));
            return params;
        }
    }
}
