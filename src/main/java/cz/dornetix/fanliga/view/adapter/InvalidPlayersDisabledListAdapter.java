/*
 * Builds one text row per roster player for a list of players that have to be sold because they
 * are disabled. getView fills a recycled or newly inflated row through a ViewHolder, and
 * getmToBeSold collects every non-null item of the adapter into one reused set. The reason and
 * currency texts are read from resources once, in the constructor.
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

public class InvalidPlayersDisabledListAdapter extends BaseListAdapter<RosterPlayer> {

    /**
     * reason which player is invalid
     */
    private String mReason;
    /**
     * Currency label appended after the formatted price; loaded from resources in the constructor.
     */
    private String mCurrency;
    /**
     * Player to be set
     */
    private RosterPlayer mPlayer;
    /**
     * list of inactive players
     */
    private Set<RosterPlayer> mToBeSold;

    public InvalidPlayersDisabledListAdapter(Context c) {
        super(c);

        // Both strings are resolved once here, so every row uses the same reason and currency
        // text.
        mReason = getString(R.string.disabled_reason);
        mCurrency = getString(R.string.currency);
        mToBeSold = new HashSet<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        //fill the item
        if (convertView == null) {
            // The context passed to the constructor must be an Activity, otherwise this cast
            // throws ClassCastException.
            LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();

            convertView = layoutInflater.inflate(R.layout.list_item_invalid_player, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.invalidationReason = (TextView) convertView.findViewById(R.id.invalidation_reason);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The current item goes into a field shared by all rows; a null item leaves the row's text
        // as it already was.
        mPlayer = getItem(position);
        if (mPlayer != null) {

            // Joins last name, reason text, price formatted by TextUtils.formatNumber with 0 and
            // true, a space and the currency, with no separator between name and reason.
            viewHolder.invalidationReason.setText(mPlayer.getPlayer().getLastName() + mReason + TextUtils.formatNumber(mPlayer.getPlayer().getPrice(), 0, true) + " " + mCurrency);

        }

        return convertView;
    }

    /**
     * Returns the set refilled with every listed player, whether its row has been shown or not.
     */
    public Set<RosterPlayer> getmToBeSold() {
        // The same set instance is cleared and refilled on each call, so a set returned earlier
        // changes along with it; players equal to each other are kept once.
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
