/*
 * Bundles a mini-league's comment thread with its id, name, description and scheduled flag, so a
 * listener receives everything the comments view needs in one object.
 */
package cz.dornetix.fanliga.model.minileague.entity;

import java.util.ArrayList;

public class MinileagueComments {

    private ArrayList<Comment> mCommentsList;
    private long mId;
    private String mLeagueName;
    private String mDescription;
    private boolean isScheduled;

    public MinileagueComments(ArrayList<Comment> mCommentsList, long mId, String mLeagueName, String mDescription, boolean isScheduled) {
        // The list is stored by reference, not copied, so later changes the caller makes to it
        // show through getmCommentsList.
        this.mCommentsList = mCommentsList;
        this.mId = mId;
        this.mLeagueName = mLeagueName;
        this.mDescription = mDescription;
        this.isScheduled = isScheduled;
    }

    public ArrayList<Comment> getmCommentsList() {
        return mCommentsList;
    }

    public long getmId() {
        return mId;
    }

    public String getmLeagueName() {
        return mLeagueName;
    }

    public String getmDescription() {
        return mDescription;
    }

    public boolean isScheduled() {
        return isScheduled;
    }

}
