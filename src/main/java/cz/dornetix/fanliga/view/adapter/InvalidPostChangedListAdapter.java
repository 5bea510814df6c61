/*
 * Builds one text row per roster player for a list of players whose post has changed, with the
 * reason text read from R.string.post_changed_reason. getView inflates or reuses a row, keeps its
 * TextView in a ViewHolder and writes the player's name, reason, price and currency into it.
 * getmToBeSold gathers every non-null item into one set that is reused between calls.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.utils.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Střídání
 */
public class InvalidPostChangedListAdapter extends BaseListAdapter<RosterPlayer> {

    /**
     * reason which player is invalid
     */
    private String mReason;
    /**
     * Currency label appended after the price; read from resources once in the constructor.
     */
    private String mCurrency;
    /**
     * Player to be set
     */
    private RosterPlayer mPlayer;
    /**
     * list of players with invalid post
     */
    private Set<RosterPlayer> mToBeSold;


    public InvalidPostChangedListAdapter(Context c) {
        super(c);

        // Reason and currency are resolved once here rather than for every bound row.
        mReason = getString(R.string.post_changed_reason);
        mCurrency = getString(R.string.currency);
        mToBeSold = new HashSet<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        //fill the item
        if (convertView == null) {
            // getContext() must return an Activity, otherwise this cast throws ClassCastException.
            LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();

            convertView = layoutInflater.inflate(R.layout.list_item_invalid_player, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.invalidationReason = (TextView) convertView.findViewById(R.id.invalidation_reason);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The field holds the row most recently bound; for a null item the row text is not
        // touched.
        mPlayer = getItem(position);
        if (mPlayer != null) {

            // Text is last name, reason, price through TextUtils.formatNumber with 0 and true, a
            // space, then the currency; name and reason are joined directly.
            viewHolder.invalidationReason.setText(mPlayer.getPlayer().getLastName() + mReason + TextUtils.formatNumber(mPlayer.getPlayer().getPrice(), 0, true) + " " + mCurrency);

        }

        return convertView;
    }

    /**
     * Returns the set refilled with every listed player, whether its row has been shown or not.
     */
    public Set<RosterPlayer> getmToBeSold() {
        // Clears and refills the same set on each call, so earlier returned references see the new
        // content; duplicates by equals collapse into one entry.
        mToBeSold.clear();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) != null) {
                mToBeSold.add(getItem(i));
            }
        }
        return mToBeSold;
    }

    /**
     * holder pro kazdou polozku zvlast
     */
    static class ViewHolder {
        // jmeno hrace  + cena uvolnenych penez
        public TextView invalidationReason;
    }

}
