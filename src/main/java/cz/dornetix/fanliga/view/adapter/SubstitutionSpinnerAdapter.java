/*
 * Feeds a spinner of roster players that has an extra empty entry at position 0, used for "no
 * player picked". getCount adds one to the player count and getItem shifts indices down by one, so
 * every other method sees null for the empty entry. getView builds a new view on every call: the
 * empty entry shows the text from mEmptyTextRes, while a player shows post colour, photo, name and
 * team logo. getDropDownView shows the remove_pick string for the empty entry and falls back to
 * the base class for players.
 */
package cz.dornetix.fanliga.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPostConfig;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;

import java.util.ArrayList;

public class SubstitutionSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

	private final static int VIEW_EMPTY = 0;
	private final static int VIEW_DATA = 1;

	private Context mC;
	private ArrayList<RosterPlayer> mPlayers;
	private LayoutInflater mInflater;
	/**
	 * String resource id shown on the closed spinner when the empty entry is selected.
	 */
	private int mEmptyTextRes;

	public SubstitutionSpinnerAdapter(Context c, ArrayList<RosterPlayer> players, int emptyTextRes) {

		mC = c;
		mInflater = LayoutInflater.from(mC);
		mPlayers = players;
		mEmptyTextRes = emptyTextRes;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) == null ? VIEW_EMPTY : VIEW_DATA;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getCount() {
		// Example: 3 players give a count of 4, and positions 1 to 3 map to list indices 0 to 2.
		return mPlayers.size() + 1;
	}

	// position 0 is the empty entry, players follow it
	@Override
	public RosterPlayer getItem(int i) {
		return i == 0 ? null : mPlayers.get(i - 1);
	}

	@Override
	public long getItemId(int i) {
		// The empty entry reports id -1; player entries use the player's own id.
		return getItem(i) == null ? -1 : getItem(i).getPlayer().getId();
	}

	@Override
	public View getView(int i, View v, ViewGroup viewGroup) {

		View view;
		ViewHolder h;

		RosterPlayer item = getItem(i);

		if (item == null) {

			view = mInflater.inflate(R.layout.item_player_spinner_empty, null);
			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(mEmptyTextRes);

		} else {

			view = mInflater.inflate(R.layout.item_player_spinner, null);

			h = new ViewHolder();
			h.post = view.findViewById(R.id.post);
			h.image = (ImageView) view.findViewById(R.id.image);
			h.name = (TextView) view.findViewById(R.id.name);
			h.team = (ImageView) view.findViewById(R.id.team);
			view.setTag(h);

			Player p = item.getPlayer();
			Team t = item.getTeam();

			// First and last name are joined with a single space.
			h.name.setText(p.getFirstName() + " " + p.getLastName());
			h.post.setBackgroundResource(PlayerPostConfig.getPlayerPostColorResource(p.getPost()));
			// Picasso loads the photo and the team logo into the image views asynchronously.
			Picasso.with(mC).load(p.getPhotoUrl()).into(h.image);
			Picasso.with(mC).load(t.getLogoUrl()).into(h.team);
		}

		return view;
	}

	@Override
	public View getDropDownView(int i, View v, ViewGroup parent) {

		RosterPlayer item = getItem(i);

		View view;
		if (item == null) {

			//DROP DOWN
			view = mInflater.inflate(R.layout.item_player_spinner_empty, null);
			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(R.string.remove_pick);

		} else {
			// BaseAdapter's drop-down view is built by getView, so player rows look the same in
			// the open list as on the closed spinner.
			view = super.getDropDownView(i, v, parent);
		}

		return view;
	}

	class ViewHolder {

		View post;
		ImageView image;
		TextView name;
		ImageView team;
	}
}
