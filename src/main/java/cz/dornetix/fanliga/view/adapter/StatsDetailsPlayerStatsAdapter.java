/*
 * Fills a single row of per-stat figures for one RosterStat, where each stat shows its count next
 * to a signed point value coloured by its sign. The count appears as a number, as minutes, or as a
 * yes/no word. onBindViewHolder stores the bound item in mRosterStat, shows either the goalkeeper
 * block or the field-player block depending on the post, and calls the matching helper. Both
 * helpers read that same field, so they only work after a bind has set it. PlayerViewHolder looks
 * up every TextView and both block layouts once per inflated row. StatsDetailsPlayersListAdapter
 * creates one of these adapters with a one-element list for each player row.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;

import java.util.List;

import static cz.dornetix.fanliga.model.stats.entity.RosterStat.*;

/**
 * This class is responsible for showing a player's statistics.
 */
public class StatsDetailsPlayerStatsAdapter extends BaseRecyclerAdapter<StatsDetailsPlayerStatsAdapter.PlayerViewHolder, RosterStat> {

    /**
     * Item being bound. It is written at the start of onBindViewHolder and read by
     * setFieldsForAGoalKeeper and setFieldsForFieldPlayers, so it always refers to the most
     * recently bound position.
     */
    private RosterStat mRosterStat;

    /**
     * BaseRecyclerAdapter keeps the list as mList, which onBindViewHolder indexes and getItemCount
     * sizes.
     */
    public StatsDetailsPlayerStatsAdapter(Context context, List<RosterStat> playerList, int resourceId) {
        super(context, playerList, resourceId);
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses item_stats_player_statistics. It is
        // inflated with attachToRoot false because the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stats_player_statistics, viewGroup, false);
        return new PlayerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder viewHolder, int i) {
        // This must come first, because the switch and both helper methods read mRosterStat.
        mRosterStat = mList.get(i);

        // Only the block for the player's post is shown and filled, and midfielders, forwards and
        // defenders all share the field-player block. The hidden block keeps whatever text the
        // recycled holder last had, which never shows while that block is GONE.
        switch (mRosterStat.getPost()) {
            case GOALKEEPER:
                viewHolder.linGoalkeeperFields.setVisibility(View.VISIBLE);
                viewHolder.linFieldPlayersFields.setVisibility(View.GONE);
                setFieldsForAGoalKeeper(viewHolder);
                break;
            case MIDFIELDER:
                viewHolder.linGoalkeeperFields.setVisibility(View.GONE);
                viewHolder.linFieldPlayersFields.setVisibility(View.VISIBLE);
                setFieldsForFieldPlayers(viewHolder);
                break;
            case FORWARD:
                viewHolder.linGoalkeeperFields.setVisibility(View.GONE);
                viewHolder.linFieldPlayersFields.setVisibility(View.VISIBLE);
                setFieldsForFieldPlayers(viewHolder);
                break;
            case DEFENDER:
                viewHolder.linGoalkeeperFields.setVisibility(View.GONE);
                viewHolder.linFieldPlayersFields.setVisibility(View.VISIBLE);
                setFieldsForFieldPlayers(viewHolder);
                break;
        }

        // The stats from here on are written for every post. Played, in roster, goal winner and
        // clean slate go through getStatus, so a count of 1 shows the yes word and a count of 0 or
        // 2 shows the no word. Every points column goes through getPoints for the text and
        // getTextColor for the colour.
        viewHolder.vTxtPlayed.setText(getStatus(mRosterStat.getStat(STAT_PLAYED).count));
        viewHolder.vTxtPlayedPoints.setText(getPoints(mRosterStat.getStat(STAT_PLAYED).points));
        viewHolder.vTxtPlayedPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_PLAYED).points));

        viewHolder.vTxtInRoster.setText(getStatus(mRosterStat.getStat(STAT_IN_ROSTER).count));
        viewHolder.vTxtInRosterPoints.setText(getPoints(mRosterStat.getStat(STAT_IN_ROSTER).points));
        viewHolder.vTxtInRosterPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_IN_ROSTER).points));

        // Counted stats are shown as plain numbers, and concatenating with an empty string turns
        // the int into text.
        viewHolder.vTxtGoals.setText("" + mRosterStat.getStat(STAT_GOAL).count);
        viewHolder.vTxtGoalsPoints.setText(getPoints(mRosterStat.getStat(STAT_GOAL).points));
        viewHolder.vTxtGoalsPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_GOAL).points));

        viewHolder.vTxtAssistance.setText("" + mRosterStat.getStat(STAT_ASSIST).count);
        viewHolder.vTxtAssistancePoints.setText(getPoints(mRosterStat.getStat(STAT_ASSIST).points));
        viewHolder.vTxtAssistancePoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_ASSIST).points));

        viewHolder.vTxtYellowCard.setText("" + mRosterStat.getStat(STAT_YELLOW_CARD).count);
        viewHolder.vTxtYellowCardPoints.setText(getPoints(mRosterStat.getStat(STAT_YELLOW_CARD).points));
        viewHolder.vTxtYellowCardPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_YELLOW_CARD).points));

        viewHolder.vTxtRedCards.setText("" + mRosterStat.getStat(STAT_RED_CARD).count);
        viewHolder.vTxtRedCardPoints.setText(getPoints(mRosterStat.getStat(STAT_RED_CARD).points));
        viewHolder.vTxtRedCardPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_RED_CARD).points));

        // Minutes get a trailing apostrophe, so a count of 90 shows as 90'.
        viewHolder.vTxtMinutes.setText(mRosterStat.getStat(STAT_TIME).count + "'");
        viewHolder.vTxtMinutesPoints.setText(getPoints(mRosterStat.getStat(STAT_TIME).points));
        viewHolder.vTxtMinutesPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_TIME).points));

        viewHolder.vTxtGoalWinner.setText(getStatus(mRosterStat.getStat(STAT_GOAL_WINNER).count));
        viewHolder.vTxtGoalWinnerPoints.setText(getPoints(mRosterStat.getStat(STAT_GOAL_WINNER).points));
        viewHolder.vTxtGoalWinnerPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_GOAL_WINNER).points));

        viewHolder.vTxtReceivedGoal.setText("" + mRosterStat.getStat(STAT_RECEIVED_GOAL).count);
        viewHolder.vTxtReceivedGoalPoints.setText(getPoints(mRosterStat.getStat(STAT_RECEIVED_GOAL).points));
        viewHolder.vTxtReceivedGoalPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_RECEIVED_GOAL).points));

        // getStatus already returns a String, so the empty-string prefix does not change the text.
        viewHolder.vTxtCleanSlate.setText("" + getStatus(mRosterStat.getStat(STAT_CLEAN_SLATE).count));
        viewHolder.vTxtCleanSlatePoints.setText(getPoints(mRosterStat.getStat(STAT_CLEAN_SLATE).points));
        viewHolder.vTxtCleanSlatePoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_CLEAN_SLATE).points));

        viewHolder.vTxtMissedPenalty.setText("" + mRosterStat.getStat(STAT_MISS_PENALTY).count);
        viewHolder.vTxtMissedPenaltyPoints.setText(getPoints(mRosterStat.getStat(STAT_MISS_PENALTY).points));
        viewHolder.vTxtMissedPenaltyPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_MISS_PENALTY).points));

    }

    /**
     * Fills the two goalkeeper-only stats, penalty catches and catches. It reads mRosterStat, so
     * it only gives the right values after onBindViewHolder has set that field for this holder.
     */
    public void setFieldsForAGoalKeeper(PlayerViewHolder viewHolder) {

        viewHolder.vTxtCatchPenalty.setText("" + mRosterStat.getStat(STAT_CATCH_PENALTY).count);
        viewHolder.vTxtCatchPenaltyPoints.setText(getPoints(mRosterStat.getStat(STAT_CATCH_PENALTY).points));
        viewHolder.vTxtCatchPenaltyPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_CATCH_PENALTY).points));

        viewHolder.vTxtCatch.setText("" + mRosterStat.getStat(STAT_CATCH).count);
        viewHolder.vTxtCatchPoints.setText(getPoints(mRosterStat.getStat(STAT_CATCH).points));
        viewHolder.vTxtCatchPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_CATCH).points));
    }

    /**
     * Fills the duels, shots and fouls stats that only the field-player block shows, with the same
     * count and signed-point formatting as the shared stats.
     */
    private void setFieldsForFieldPlayers(PlayerViewHolder viewHolder) {
        viewHolder.vTxtDuels.setText("" + mRosterStat.getStat(STAT_DUELS).count);
        viewHolder.vTxtDuelsPoints.setText(getPoints(mRosterStat.getStat(STAT_DUELS).points));
        viewHolder.vTxtDuelsPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_DUELS).points));

        viewHolder.vTxtShots.setText("" + mRosterStat.getStat(STAT_SHOT).count);
        viewHolder.vTxtShotsPoints.setText(getPoints(mRosterStat.getStat(STAT_SHOT).points));
        viewHolder.vTxtShotsPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_SHOT).points));

        viewHolder.vTxtFauls.setText("" + mRosterStat.getStat(STAT_FOUL).count);
        viewHolder.vTxtFaulsPoints.setText(getPoints(mRosterStat.getStat(STAT_FOUL).points));
        viewHolder.vTxtFaulsPoints.setTextColor(getTextColor(mRosterStat.getStat(STAT_FOUL).points));
    }

    /**
     * Adds a plus sign only to positive values. 5 gives +5, -3 keeps its own minus as -3, and 0
     * gives 0 with no sign.
     */
    private String getPoints(int points) {
        return points < 0 ? "" + points : (points > 0 ? "+" + points : "" + points);
    }

    /**
     * Uses the same three-way split as getPoints: a negative value is red, a positive value is
     * player_post_green and zero is white. So -3 is red, +5 is green and 0 is white.
     */
    private int getTextColor(int number) {
        return number < 0 ? mContext.getResources().getColor(R.color.red) : (number > 0 ? mContext.getResources().getColor(R.color.player_post_green) : mContext.getResources().getColor(R.color.white));
    }

    /*
    * Returns "Ano" (yes) when the status is 1, otherwise "Ne" (no).
    * */
    private String getStatus(int statusOfAPlayer) {
        return statusOfAPlayer == 1 ? "Ano" : "Ne";
    }

    /**
     * In the list adapter each instance holds exactly one RosterStat, so this returns 1 there.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Resolves every view once, when the row is inflated, so binding only sets text, colour and
     * visibility. The casts assume the layout uses these view types for these ids.
     */
    static class PlayerViewHolder extends RecyclerView.ViewHolder {

        public TextView vTxtPlayed;
        public TextView vTxtPlayedPoints;
        public TextView vTxtInRoster;
        public TextView vTxtInRosterPoints;
        public TextView vTxtGoals;
        public TextView vTxtGoalsPoints;
        public TextView vTxtAssistance;
        public TextView vTxtAssistancePoints;
        public TextView vTxtYellowCard;
        public TextView vTxtYellowCardPoints;
        public TextView vTxtRedCards;
        public TextView vTxtRedCardPoints;
        public TextView vTxtMinutes;
        public TextView vTxtMinutesPoints;
        public TextView vTxtGoalWinner;
        public TextView vTxtGoalWinnerPoints;
        public TextView vTxtReceivedGoal;
        public TextView vTxtReceivedGoalPoints;
        public TextView vTxtCleanSlate;
        public TextView vTxtCleanSlatePoints;
        public TextView vTxtMissedPenalty;
        public TextView vTxtMissedPenaltyPoints;
        public TextView vTxtCatchPenalty;
        public TextView vTxtCatchPenaltyPoints;
        public TextView vTxtCatch;
        public TextView vTxtCatchPoints;
        public TextView vTxtDuels;
        public TextView vTxtDuelsPoints;
        public TextView vTxtShots;
        public TextView vTxtShotsPoints;
        public TextView vTxtFauls;
        public TextView vTxtFaulsPoints;

        /**
         * Containers toggled by onBindViewHolder: the first holds the duels, shots and fouls
         * views, the second the goalkeeper catch views.
         */
        public LinearLayout linFieldPlayersFields;
        public LinearLayout linGoalkeeperFields;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            vTxtPlayed = (TextView) itemView.findViewById(R.id.txtStatPlayed);
            vTxtPlayedPoints = (TextView) itemView.findViewById(R.id.txtStatPlayedPoints);

            vTxtInRoster = (TextView) itemView.findViewById(R.id.txtStatInRoster);
            vTxtInRosterPoints = (TextView) itemView.findViewById(R.id.txtStatInRosterPoints);

            vTxtGoals = (TextView) itemView.findViewById(R.id.txtStatGoals);
            vTxtGoalsPoints = (TextView) itemView.findViewById(R.id.txtStatsGoalsPoints);

            vTxtAssistance = (TextView) itemView.findViewById(R.id.txtStatsAssistance);
            vTxtAssistancePoints = (TextView) itemView.findViewById(R.id.txtStatsAssistancePoints);

            vTxtYellowCard = (TextView) itemView.findViewById(R.id.txtStatsYellowCard);
            vTxtYellowCardPoints = (TextView) itemView.findViewById(R.id.txtStatsYellowCardPoints);

            vTxtRedCards = (TextView) itemView.findViewById(R.id.txtStatsRedCard);
            vTxtRedCardPoints = (TextView) itemView.findViewById(R.id.txtStatsRedCardPoints);

            vTxtMinutes = (TextView) itemView.findViewById(R.id.txtStatsMinutes);
            vTxtMinutesPoints = (TextView) itemView.findViewById(R.id.txtStatsMinutesPoints);

            vTxtGoalWinner = (TextView) itemView.findViewById(R.id.txtStatsGoalWinner);
            vTxtGoalWinnerPoints = (TextView) itemView.findViewById(R.id.txtStatsGoalWinnerPoints);

            vTxtReceivedGoal = (TextView) itemView.findViewById(R.id.txtStatsReceivedGoal);
            vTxtReceivedGoalPoints = (TextView) itemView.findViewById(R.id.txtStatsReceivedGoalPoints);

            vTxtCleanSlate = (TextView) itemView.findViewById(R.id.txtStatsCleanSlate);
            vTxtCleanSlatePoints = (TextView) itemView.findViewById(R.id.txtStatsCleanSlatePoints);

            vTxtMissedPenalty = (TextView) itemView.findViewById(R.id.txtStatsMissedPenalty);
            vTxtMissedPenaltyPoints = (TextView) itemView.findViewById(R.id.txtStatsMissedPenaltyPoints);

            vTxtCatchPenalty = (TextView) itemView.findViewById(R.id.txtStatsCatchPenalty);
            vTxtCatchPenaltyPoints = (TextView) itemView.findViewById(R.id.txtStatsCatchPenaltyPoints);

            vTxtCatch = (TextView) itemView.findViewById(R.id.txtStatsCatch);
            vTxtCatchPoints = (TextView) itemView.findViewById(R.id.txtStatsCatchPoints);

            vTxtDuels = (TextView) itemView.findViewById(R.id.txtStatsDuels);
            vTxtDuelsPoints = (TextView) itemView.findViewById(R.id.txtStatsDuelsPoints);

            vTxtShots = (TextView) itemView.findViewById(R.id.txtStatsShots);
            vTxtShotsPoints = (TextView) itemView.findViewById(R.id.txtStatsShotsPoints);

            vTxtFauls = (TextView) itemView.findViewById(R.id.txtStatsFauls);
            vTxtFaulsPoints = (TextView) itemView.findViewById(R.id.txtStatsFaulsPoints);

            linFieldPlayersFields = (LinearLayout) itemView.findViewById(R.id.linStatsFieldPlayersFields);
            linGoalkeeperFields = (LinearLayout) itemView.findViewById(R.id.linStatsGoalKeeperFields);
        }
    }
}
