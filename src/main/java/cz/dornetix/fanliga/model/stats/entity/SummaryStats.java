/*
 * Holds a round's player stat entries and returns filtered lists of them by team, by post or by
 * name; each filter builds a new list and leaves the stored one unchanged. The post filter also
 * records the chosen posts in a four-slot flag array, which getLastSelectedPosition exposes.
 */
package cz.dornetix.fanliga.model.stats.entity;

import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.PlayerPostDialog;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.utils.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SummaryStats {
    private ArrayList<RosterStat> mPlayersStats;
    private long mRoundId;
    /**
     * Holds one flag per post id 1..4, at index id - 1; every flag starts at 1.
     */
    private byte[] mLastSelectedPosition = new byte[]{1, 1, 1, 1};

    public SummaryStats(ArrayList<RosterStat> playersStats, long roundId) {
        mPlayersStats = playersStats;
        mRoundId = roundId;
    }

    public ArrayList<RosterStat> getPlayerStatistics() {
        return mPlayersStats;
    }

    /**
     * Matches on the team of each entry's Player, not on the entry's own team field. The break
     * stops an entry from being added twice when the criteria list repeats a team.
     */
    public ArrayList<RosterStat> getFilteredPlayersByTeam(ArrayList<Team> teamCriteria) {
        ArrayList<RosterStat> filter = new ArrayList<>();
        for (RosterStat rosterStats : mPlayersStats) {
            for (Team criteria : teamCriteria) {
                if (criteria.getId() == rosterStats.getPlayer().getTeam().getId()) {
                    filter.add(rosterStats);
                    break;
                }
            }
        }
        return filter;
    }

    /**
     * Returns the live array, not a copy.
     */
    public byte[] getLastSelectedPosition() {
        return this.mLastSelectedPosition;
    }

    public ArrayList<RosterStat> getFilteredPlayerByPost(ArrayList<PlayerPostDialog> position) {
        ArrayList<RosterStat> filter = new ArrayList<>();
        // Clears every flag first, so only the posts given in this call end up marked; for
        // example, post ids [2, 4] leave {0, 1, 0, 1}. A post id outside 1..4 throws
        // ArrayIndexOutOfBoundsException.
        Arrays.fill(mLastSelectedPosition, (byte) 0);
        // preselect last position
        for (PlayerPostDialog playerPostDialog : position) {
            mLastSelectedPosition[playerPostDialog.getPostId() - 1] = 1;
        }

        for (RosterStat rosterStats : mPlayersStats) {
            for (PlayerPostDialog postDialog : position) {
                // Compares PlayerPost instances by reference, so the match depends on getPostForId
                // and the entry holding the same object.
                if (ExportService.getPostForId(postDialog.getPostId()) == rosterStats.getPost()) {
                    filter.add(rosterStats);
                    break;
                }
            }
        }
        return filter;
    }

    public ArrayList<RosterStat> filterPlayerStatisticsByName(ArrayList<RosterStat> players, CharSequence name) {
        ArrayList<RosterStat> filteredList = new ArrayList<>();

        StringBuilder sb = new StringBuilder(name.length());
        sb.append(name);
        String searchedPlayer = sb.toString();

        int index = 0;
        for (RosterStat stats : players) {
            // Gives every input entry its index, whether it matches or not, so a filtered entry
            // can be traced back to its place in the searched list.
            stats.setBeforeFilterIndex(index++);
            String playerNameNorm = TextUtils.normalize(stats.getPlayer().getFullName()).toLowerCase();
            String searchedPlayerNorm = TextUtils.normalize(searchedPlayer.toLowerCase());

            if (playerNameNorm.contains(searchedPlayerNorm)) {
                filteredList.add(stats);
            }
        }

        return filteredList;
    }
}
