/*
 * Wraps one numeric post id in a Serializable object with no other state.
 */
package cz.dornetix.fanliga.model.export.entity;

import java.io.Serializable;

public class PlayerPostDialog implements Serializable {

    private int postId;

    public PlayerPostDialog(int postId) {
        this.postId = postId;
    }

    public int getPostId() {
        return postId;
    }
}
