package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.view.customview.SquareNetworkImage;

import java.util.HashSet;
import java.util.Set;

public class TeamFilterAdapter extends BaseListAdapter<Team> {

	private OnTeamClickListener mListener;
	/**
	 * Ids of the teams whose logo is highlighted. The highlight belongs to the team, not to the
	 * recycled view.
	 */
	private Set<Long> mSelectedTeams = new HashSet<>();

	public TeamFilterAdapter(Context c, OnTeamClickListener l) {

		super(c);

		mListener = l;
	}

	@Override
	public View getView(int i, View v, ViewGroup viewGroup) {

		// Declared final so the click listener can capture it and toggle its state.
		final ViewHolder h;

		if (v == null) {
			v = getInflater().inflate(R.layout.item_team_filter, null);
			h = new ViewHolder(v);
			v.setTag(h);

		} else {
			h = (ViewHolder) v.getTag();
		}

		// A new click listener is set on every bind and replaces the old one, so a click reports
		// the team the row currently shows.
		final Team team = getItem(i);
		h.mTeam.setImageUrl(team.getLogoUrl(), RequestHandler.getImageLoader());
		h.isSelected = mSelectedTeams.contains(team.getId());
		h.mTeam.setBackgroundColor(getContext().getResources().getColor(h.isSelected ? R.color.gray : android.R.color.transparent));

		// toggles the selection highlight of the team logo
		h.mTeam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The listener is told about the click before the highlight flips. The holder's flag
				// is set from mSelectedTeams on every bind, so it follows the team the row shows.
				mListener.onTeamClick(team);

				if (!h.isSelected) {
					h.mTeam.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
					h.isSelected = true;
					mSelectedTeams.add(team.getId());
				} else {
					h.mTeam.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
					h.isSelected = false;
					mSelectedTeams.remove(team.getId());
				}
			}
		});

		return v;
	}

	public static class ViewHolder {

		@InjectView(R.id.team)
		SquareNetworkImage mTeam;

		boolean isSelected = false;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}

	public static interface OnTeamClickListener {

		public void onTeamClick(Team t);
	}
}
