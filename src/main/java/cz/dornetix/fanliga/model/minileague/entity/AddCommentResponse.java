/*
 * Holds the single true/false outcome of adding a comment, fixed at construction and passed to
 * AddCommentListener.onCommentAdded.
 */
package cz.dornetix.fanliga.model.minileague.entity;

import java.io.Serializable;

public class AddCommentResponse implements Serializable {

    private final boolean status;

    public AddCommentResponse(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}
