/*
 * Builds the ListView rows of a stats detail screen, one row per RosterStat. Each row has a photo,
 * a name coloured by post, a signed point badge, a team logo, a post icon, a captain label, an
 * optional swap note, and a horizontal RecyclerView showing that player's stat breakdown. getView
 * stores the current item in mPlayer, and getNameColor and getColorBasedOnScore then read it, so
 * they only give meaningful results inside a getView call. setPlayersPosition supplies the bench
 * or field context that decides the colour of a zero-point badge.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPostConfig;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;

import java.util.ArrayList;

public class StatsDetailsPlayersListAdapter extends BaseListAdapter<RosterStat> {

    /**
     * Item of the row currently being built in getView. It is shared with the colour helpers
     * instead of being passed to them.
     */
    private RosterStat mPlayer;
    /**
     * Null until setPlayersPosition is called. Only BENCH changes anything in this class, so null,
     * UNDEFINED and FIELD all behave the same.
     */
    private PlayerPosition mCurrentPlayerPosition;

    public StatsDetailsPlayersListAdapter(Context context) {
        super(context);
    }

    /**
     * Stored with setTag so a recycled row skips the view lookups and the RecyclerView setup.
     */
    static class ViewHolder {
        public RecyclerView vRecStats;
        public NetworkImageView imgPlayerPhoto;
        public TextView txtPlayerName;
        public TextView txtPoints;
        public NetworkImageView imgTeamPhoto;
        public ImageView imgPosition;
        public TextView txtIsCaptain;
        public TextView txtSwapDescription;
        public StatsDetailsPlayerStatsAdapter mAdapter;
        public boolean isCaptain;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The context must be an Activity, since this uses the Activity's layout inflater.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.list_item_stats_details_player, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.vRecStats = (RecyclerView) convertView.findViewById(R.id.statsPlayersRecyclerView);
            viewHolder.imgPlayerPhoto = (NetworkImageView) convertView.findViewById(R.id.imgStatsDetailsPlayerPhoto);
            viewHolder.txtPlayerName = (TextView) convertView.findViewById(R.id.txtStatsDetailsPlayerName);
            viewHolder.txtPoints = (TextView) convertView.findViewById(R.id.txtStatsPlayerPoints);
            viewHolder.imgTeamPhoto = (NetworkImageView) convertView.findViewById(R.id.imgStatsDetailsTeamPhoto);
            viewHolder.imgPosition = (ImageView) convertView.findViewById(R.id.imgStatsDetailsPosition);
            viewHolder.txtIsCaptain = (TextView) convertView.findViewById(R.id.txtStatsPlayerIsCaptain);
            viewHolder.txtSwapDescription = (TextView) convertView.findViewById(R.id.txtStatsSwapDescription);

            // The stats strip is configured once per inflated row, with a fixed size and a
            // horizontal LinearLayoutManager. Only its adapter is replaced on each bind.
            viewHolder.vRecStats.setHasFixedSize(true);

            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.vRecStats.setLayoutManager(llm);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        mPlayer = getItem(position);
        // A null item leaves the row showing whatever it held when it was recycled.
        if (mPlayer != null) {

            viewHolder.isCaptain = mPlayer.isCaptain();

            viewHolder.imgPlayerPhoto.setImageUrl(mPlayer.getPlayer().getPhotoUrl(), RequestHandler.getImageLoader());
            viewHolder.txtPlayerName.setText(mPlayer.getPlayer().getFullName());
            viewHolder.txtPlayerName.setTextColor(getNameColor());

            viewHolder.txtPoints.setText(getPoints(mPlayer.getPoints()));
            viewHolder.txtPoints.setBackgroundColor(getColor(getColorBasedOnScore(mPlayer.getPoints())));
            // If a null anywhere in the team logo lookup throws, the exception is caught and the
            // logo view keeps its previous image. The rest of the row is still filled.
            try {

                viewHolder.imgTeamPhoto.setImageUrl(mPlayer.getPlayer().getTeam().getLogoUrl(), RequestHandler.getImageLoader());

            } catch (NullPointerException npe) {
                npe.printStackTrace();

            }
            viewHolder.imgPosition.setImageResource(PlayerPostConfig.getPlayerPostIconResource(mPlayer.getPost()));

            //Show the captain label only for the captain
            if (viewHolder.isCaptain) {
                viewHolder.txtIsCaptain.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtIsCaptain.setVisibility(View.GONE);
            }

            //Show the swap description for an alternated player without points
            if (mPlayer.isAlternation() && mPlayer.getPoints() == 0) {
                Player player = ExportService.findPlayerById(mPlayer.getAlternation());

                viewHolder.txtSwapDescription.setText(String.format(getString(R.string.swap_stats_description), player.getFullName()));
                viewHolder.txtSwapDescription.setVisibility(View.VISIBLE);

            } else {
                viewHolder.txtSwapDescription.setVisibility(View.GONE);
            }

            // A fresh one-element adapter is created on every bind, so the inner RecyclerView
            // shows exactly this row's player.
            ArrayList<RosterStat> list = new ArrayList<>();
            list.add(mPlayer);

            viewHolder.mAdapter = new StatsDetailsPlayerStatsAdapter(getContext(), list, 0);
            viewHolder.vRecStats.setAdapter(viewHolder.mAdapter);
        }
        return convertView;
    }

    /**
     * Maps the post of mPlayer to a name colour. Any post outside the four listed falls back to
     * white.
     */
    private int getNameColor() {
        int color;
        switch (mPlayer.getPost()) {

            case GOALKEEPER:
                color = getColor(R.color.player_post_green);
                break;
            case DEFENDER:
                color = getColor(R.color.player_post_yellow);
                break;
            case FORWARD:
                color = getColor(R.color.player_post_red);
                break;
            case MIDFIELDER:
                color = getColor(R.color.post_midfielder);
                break;
            default:
                color = getColor(R.color.white);
        }
        return color;
    }

    public void setPlayersPosition(PlayerPosition playersPosition) {
        mCurrentPlayerPosition = playersPosition;
    }

    /**
     * Context set by the caller through setPlayersPosition. Only BENCH is tested, in
     * getColorBasedOnScore.
     */
    public enum PlayerPosition {
        UNDEFINED, BENCH, FIELD
    }


    /**
     * Same signed format as in StatsDetailsPlayerStatsAdapter: +5, -3 and 0.
     */
    private String getPoints(int points) {
        return points < 0 ? "" + points : (points > 0 ? "+" + points : "" + points);
    }

    /**
     * Returns a colour resource id, which getColor then resolves. Negative is red, positive is
     * green, and zero is gray_dark when the player was swapped or the list is the bench, otherwise
     * green. So 0 on the field is green, 0 on the bench is gray and -2 is red anywhere.
     */
    private int getColorBasedOnScore(int number) {
        return number < 0 ? R.color.red : (number == 0 && (mPlayer.isAlternation() || mCurrentPlayerPosition == PlayerPosition.BENCH) ? R.color.gray_dark : R.color.player_post_green);
    }

}
