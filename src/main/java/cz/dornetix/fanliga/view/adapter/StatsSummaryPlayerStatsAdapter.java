/*
 * Fills a list of per-player stat rows from RosterStat entries, each row holding a horizontal
 * CustomScrollView with one cell per stat. getView inflates a row only when no recycled view is
 * passed in, caches its views in a PlayerViewHolder and registers the row's scroll view in
 * scrollViews. A touch on any row reads that row's scroll offset and pushes it, through
 * notifyScroll, to every registered row and to the fragment's header, so all columns stay lined
 * up. The rank column comes either from the list position or from the entry's index before
 * filtering, depending on the flag set through setFilteredAdapter, so that flag has to be set
 * before rows are bound.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.stats.entity.RosterStat;
import cz.dornetix.fanliga.view.customview.CustomScrollView;
import cz.dornetix.fanliga.view.fragment.StatsSummaryFragment;

import java.util.ArrayList;
import java.util.List;

import static cz.dornetix.fanliga.model.stats.entity.RosterStat.*;

public class StatsSummaryPlayerStatsAdapter extends BaseListAdapter<RosterStat> {

	/**
	 * Gets one entry for each row view that getView inflates; recycled rows are not added again,
	 * so the list grows only as new row views are created.
	 */
	public ArrayList<CustomScrollView> scrollViews = new ArrayList<CustomScrollView>();

	/**
	 * Holds the item of the row being bound and is overwritten on every getView call, so it is
	 * only meaningful during that call.
	 */
	private RosterStat mRosterStat;

	/**
	 * When true, the rank comes from getBeforeFilterIndex instead of the adapter position.
	 */
	private boolean isFiltered = false;

	public StatsSummaryPlayerStatsAdapter(Context context) {
		super(context);
	}

	@Override
	public void setData(List<RosterStat> dataList) {
		super.setData(dataList);
	}

	public void setFilteredAdapter(boolean state) {
		isFiltered = state;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PlayerViewHolder viewHolder;
		if (convertView == null) {
			// create view from layout
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_new_stats_summary_player_statistics, parent, false);

			viewHolder = new PlayerViewHolder();

			// "find views by id"

			viewHolder.itemScroll = (CustomScrollView) convertView.findViewById(R.id.itemScrollHoriz);

			viewHolder.vPlayerPosition = (TextView) convertView.findViewById(R.id.playerPosition);
			viewHolder.vPlayerName = (TextView) convertView.findViewById(R.id.playerName);
			viewHolder.vPlayerTeam = (NetworkImageView) convertView.findViewById(R.id.playerTeam);
			viewHolder.vPlayerGoals = (TextView) convertView.findViewById(R.id.playerGoals);
			viewHolder.vPlayerAssist = (TextView) convertView.findViewById(R.id.playerAssist);
			viewHolder.vPlayerMinutes = (TextView) convertView.findViewById(R.id.playerMinutes);
			viewHolder.vPlayerYellow = (TextView) convertView.findViewById(R.id.playerYellow);
			viewHolder.vPlayerRed = (TextView) convertView.findViewById(R.id.playerRed);
			viewHolder.vPlayerSaves = (TextView) convertView.findViewById(R.id.playerSaves);
			viewHolder.vPlayerFouls = (TextView) convertView.findViewById(R.id.playerFouls);
			viewHolder.vPlayerShots = (TextView) convertView.findViewById(R.id.playerShots);
			viewHolder.vPlayerDuels = (TextView) convertView.findViewById(R.id.playerDuels);
			viewHolder.vPlayerPoints = (TextView) convertView.findViewById(R.id.playerPoints);
			convertView.setTag(viewHolder);

			// keep all rows and the header scrolled to the same horizontal position
			viewHolder.itemScroll.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int scrollX = v.getScrollX();
					int scrollY = v.getScrollY();
					notifyScroll(scrollX, scrollY);
					StatsSummaryFragment.scrollHeader(scrollX, scrollY);
					// Returning false leaves the event unconsumed, so the scroll view still
					// handles the touch and scrolls itself.
					return false;
				}
			});
			// Only non-null scroll views are registered, because notifyScroll calls scrollTo on
			// every entry.
			if (viewHolder.itemScroll != null) {
				scrollViews.add(viewHolder.itemScroll);
			}

		} else {
			viewHolder = (PlayerViewHolder) convertView.getTag();
		}

		mRosterStat = getItem(position);

		// sets components

		if (mRosterStat != null) {

			if (isFiltered) {
				// The int addition runs before the string concatenation, so an entry with
				// before-filter index 4 shows "5." whatever its position in the filtered list.
				viewHolder.vPlayerPosition.setText(mRosterStat.getBeforeFilterIndex() + 1 + ".");
			} else {
				viewHolder.vPlayerPosition.setText(position + 1 + ".");
			}

			viewHolder.vPlayerName.setText(mRosterStat.getPlayer().getFullName());
			viewHolder.vPlayerGoals.setText(mRosterStat.getStat(STAT_GOAL).count + "");
			viewHolder.vPlayerAssist.setText(mRosterStat.getStat(STAT_ASSIST).count + "");
			// Minutes get an apostrophe suffix, so 90 is shown as "90'".
			viewHolder.vPlayerMinutes.setText(mRosterStat.getStat(STAT_TIME).count + "'");
			viewHolder.vPlayerYellow.setText(mRosterStat.getStat(STAT_YELLOW_CARD).count + "");
			viewHolder.vPlayerRed.setText(mRosterStat.getStat(STAT_RED_CARD).count + "");
			viewHolder.vPlayerSaves.setText(mRosterStat.getStat(STAT_CATCH).count + "");
			viewHolder.vPlayerFouls.setText(mRosterStat.getStat(STAT_FOUL).count + "");
			viewHolder.vPlayerShots.setText(mRosterStat.getStat(STAT_SHOT).count + "");
			viewHolder.vPlayerDuels.setText(mRosterStat.getStat(STAT_DUELS).count + "");
			viewHolder.vPlayerPoints.setText("" + mRosterStat.getPoints() + "");
			// If any step from player to team to logo URL throws NullPointerException, the trace
			// is printed and setImageUrl is skipped for this bind.
			try {
				viewHolder.vPlayerTeam.setImageUrl(mRosterStat.getPlayer().getTeam().getLogoUrl(), RequestHandler.getImageLoader());
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
		}

		return convertView;
	}

	static class PlayerViewHolder {

		public CustomScrollView itemScroll;
		public TextView vPlayerPosition;
		public TextView vPlayerName;
		public NetworkImageView vPlayerTeam;

		public TextView vPlayerGoals;
		public TextView vPlayerAssist;
		public TextView vPlayerMinutes;
		public TextView vPlayerYellow;
		public TextView vPlayerRed;
		public TextView vPlayerSaves;
		public TextView vPlayerFouls;
		public TextView vPlayerShots;
		public TextView vPlayerDuels;
		public TextView vPlayerPoints;
	}

	/**
	 * Scrolls every registered row to (x, y), including the row that was touched.
	 */
	public void notifyScroll(int x, int y) {

		for (HorizontalScrollView h : scrollViews) {

			h.scrollTo(x, y);
		}

	}
}
