/*
 * A pending invitation to a mini-league, identified by a long id, with the league's name, founder,
 * start and the date the invitation was inserted.
 */
package cz.dornetix.fanliga.model.minileague.entity;

public class MinileagueInvitation {

    private long mInvitationId;

    /**
     * Both the league start and the insertion date are unparsed strings.
     */
    private String mLeagueStart;
    private String mLeagueName;
    private String mFounder;
    private String mDateInserted;

    public MinileagueInvitation(long invitationId, String leagueStart, String leagueName, String founder, String dateInserted) {
        this.mInvitationId = invitationId;

        this.mLeagueStart = leagueStart;
        this.mLeagueName = leagueName;
        this.mFounder = founder;
        this.mDateInserted = dateInserted;
    }

    public long getmInvitationId() {
        return mInvitationId;
    }

    public String getmLeagueStart() {
        return mLeagueStart;
    }

    public String getmLeagueName() {
        return mLeagueName;
    }

    public String getmFounder() {
        return mFounder;
    }

    public String getmDateInserted() {
        return mDateInserted;
    }
}
