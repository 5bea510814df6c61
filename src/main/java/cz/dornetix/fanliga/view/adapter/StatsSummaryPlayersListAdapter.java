/*
 * Fills player rows from RosterStat entries, showing the photo, a name tinted by playing post,
 * signed points on a red or green background, the team logo, a post icon and a captain badge.
 * getView inflates a row only when no recycled view is passed in, caches its views in a ViewHolder
 * and gives the row's RecyclerView a horizontal LinearLayoutManager once. On every bind it stores
 * the item in mPlayer, and the helper getNameColor reads that field, so it must be assigned first.
 * getPoints and getColorBasedOnScore work only on the points passed to them.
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
import cz.dornetix.fanliga.model.export.entity.PlayerPostConfig;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;


public class StatsSummaryPlayersListAdapter extends BaseListAdapter<RosterStat> {

	/**
	 * Set at the start of each bind; getNameColor reads it, so it is only valid during getView.
	 */
	private RosterStat mPlayer;

	public StatsSummaryPlayersListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			// create view from layout
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.list_item_stats_details_player, parent, false);

			viewHolder = new ViewHolder();

			// "find views by id"

			viewHolder.vRecStats = (RecyclerView) convertView.findViewById(R.id.statsPlayersRecyclerView);

			viewHolder.imgPlayerPhoto = (NetworkImageView) convertView.findViewById(R.id.imgStatsDetailsPlayerPhoto);
			viewHolder.txtPlayerName = (TextView) convertView.findViewById(R.id.txtStatsDetailsPlayerName);
			viewHolder.txtPoints = (TextView) convertView.findViewById(R.id.txtStatsPlayerPoints);
			viewHolder.imgTeamPhoto = (NetworkImageView) convertView.findViewById(R.id.imgStatsDetailsTeamPhoto);
			viewHolder.imgPosition = (ImageView) convertView.findViewById(R.id.imgStatsDetailsPosition);
			viewHolder.txtIsCaptain = (TextView) convertView.findViewById(R.id.txtStatsPlayerIsCaptain);

			// init RECYCLERS

			viewHolder.vRecStats.setHasFixedSize(true);
			LinearLayoutManager llm = new LinearLayoutManager(getContext());
			llm.setOrientation(LinearLayoutManager.HORIZONTAL);
			viewHolder.vRecStats.setLayoutManager(llm);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		mPlayer = getItem(position);

		// sets components

		if (mPlayer != null) {

			// The captain flag is copied into the holder, and both branches below set the badge
			// visibility, so a recycled row never keeps a badge from its previous player.
			viewHolder.isCaptain = mPlayer.isCaptain();
			viewHolder.imgPlayerPhoto.setImageUrl(mPlayer.getPlayer().getPhotoUrl(), RequestHandler.getImageLoader());
			viewHolder.txtPlayerName.setText(mPlayer.getPlayer().getFullName());
			viewHolder.txtPlayerName.setTextColor(getNameColor());
			viewHolder.txtPoints.setText(getPoints(mPlayer.getPoints()));
			// getColorBasedOnScore returns a color resource id, and getColor turns it into the
			// color value the view needs.
			viewHolder.txtPoints.setBackgroundColor(getColor(getColorBasedOnScore(mPlayer.getPoints())));
			try {
				viewHolder.imgTeamPhoto.setImageUrl(mPlayer.getPlayer().getTeam().getLogoUrl(), RequestHandler.getImageLoader());
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
			viewHolder.imgPosition.setImageResource(PlayerPostConfig.getPlayerPostIconResource(mPlayer.getPost()));

			if (viewHolder.isCaptain) {
				viewHolder.txtIsCaptain.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtIsCaptain.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	static class ViewHolder {

		public RecyclerView vRecStats;

		public NetworkImageView imgTeamPhoto;
		public NetworkImageView imgPlayerPhoto;
		public TextView txtPlayerName;
		public TextView txtPoints;
		public ImageView imgPosition;
		public TextView txtIsCaptain;
		public boolean isCaptain;

		public StatsSummaryPlayerStatsAdapter mAdapter;
	}

	private int getNameColor() {
		int color;
		// Any post other than these four cases falls to white.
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
				break;
		}
		return color;
	}

	private String getPoints(int points) {
		// Only positive values get a sign added: -3 gives "-3" (the minus comes from the int
		// itself), 5 gives "+5" and 0 gives "0".
		return points < 0 ? points + "" : points > 0 ? "+" + points : points + "";
	}

	private int getColorBasedOnScore(int points) {
		int color;
		// Zero counts as non-negative and gets the green background.
		if (points < 0) {
			color = R.color.red;
		} else {
			color = R.color.player_post_green;
		}
		return color;
	}
}
