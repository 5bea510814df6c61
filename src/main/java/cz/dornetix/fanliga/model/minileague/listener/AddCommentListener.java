/*
 * Callback that receives an AddCommentResponse once adding a comment has finished.
 */
package cz.dornetix.fanliga.model.minileague.listener;

import cz.dornetix.fanliga.model.minileague.entity.AddCommentResponse;

public interface AddCommentListener {
    void onCommentAdded(AddCommentResponse addCommentResponse);
}
