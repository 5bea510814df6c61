/*
 * One comment entry: author name, team, text and insertion date, all set in the constructor and
 * only read afterwards; MinileagueComments holds a list of these.
 */
package cz.dornetix.fanliga.model.minileague.entity;

public class Comment {

    private String mUserName;
    private String mTeam;
    private String mComment;
    /**
     * Kept as a String, so no date parsing or validation happens here.
     */
    private String mDateInserted;

    public Comment(String mUserName, String mTeam, String mComment, String mDateInserted) {
        this.mUserName = mUserName;
        this.mTeam = mTeam;
        this.mComment = mComment;
        this.mDateInserted = mDateInserted;
    }

    public String getmUserName() {
        return mUserName;
    }

    public String getmTeam() {
        return mTeam;
    }

    public String getmComment() {
        return mComment;
    }

    public String getmDateInserted() {
        return mDateInserted;
    }
}
