/*
 * Lists roster players so the user can check three of them to stay. Every other player is then put
 * into mToBeSold. mCounter and mRemovedPositions record which positions are checked. Each row's
 * checkbox listener updates them, and then repaints all inflated rows through deselectOthers() or
 * selectOthers(), using the wrapper, checkbox and decision text that getView() saved when it
 * inflated each row. getView() rebinds the stay and sell look of a position from that shared
 * state, so recycled rows match it.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InvalidManyPlayersListAdapter extends BaseListAdapter<RosterPlayer> {

    private RosterPlayer mPlayer;
    /**
     * While this is true, getView() binds nothing and returns a recycled convertView as given. A
     * row without one is still inflated and bound.
     */
    public boolean mSelling = false;
    /**
     * Counts the rows checked to stay. Once it reaches 3, every unchecked checkbox is disabled, so
     * the count does not go past 3 through the UI.
     */
    public int mCounter = 0;
    /**
     * mLayouts, mCheckBoxes and mDecisions are filled together when a row is inflated, so index i
     * refers to the same row in each.
     */
    private ArrayList<LinearLayout> mLayouts = new ArrayList<>();
    private ArrayList<CheckBox> mCheckBoxes = new ArrayList<>();
    private ArrayList<TextView> mDecisions = new ArrayList<>();
    /**
     * Filled only by selectOthers() when the count reaches 3, and cleared by deselectOthers() on
     * every click that leaves it below 3.
     */
    public Set<RosterPlayer> mToBeSold = new HashSet<>();
    /**
     * Positions of the players checked to stay.
     */
    private Set<Integer> mRemovedPositions = new HashSet<>();

    public InvalidManyPlayersListAdapter(Context context) {
        super(context);
    }

    /**
     * mPosition is rewritten on every bind, so the checkbox listener, created once at inflation,
     * always acts on the row's current position.
     */
    static class ViewHolder {
        LinearLayout mWrapper;
        NetworkImageView mImage;
        TextView mSurname;
        TextView mPrice;
        TextView mDecisionText;
        CheckBox mCheckBox;
        View mPlayerColor;
        int mPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String currency = getString(R.string.currency);

        if (!mSelling || convertView == null) {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.list_item_many_players, parent, false);
                holder = new ViewHolder();
                holder.mWrapper = (LinearLayout) convertView.findViewById(R.id.invalid_item_wrapper);
                holder.mImage = (NetworkImageView) convertView.findViewById(R.id.imgManyPlayersPhoto);
                holder.mSurname = (TextView) convertView.findViewById(R.id.player_surname);
                holder.mPrice = (TextView) convertView.findViewById(R.id.player_price);

                holder.mCheckBox = ((CheckBox) convertView.findViewById(R.id.invalid_checkbox));
                holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.mCheckBox.isChecked()) {
                            holder.mWrapper.setBackgroundColor(getColor(R.color.success_green));
                            holder.mDecisionText.setText(getString(R.string.stays));
                            // mPosition is the position this view is bound to now.
                            mRemovedPositions.add(holder.mPosition);
                            mCounter++;
                        }
                        else if (!holder.mCheckBox.isChecked()) {
                            holder.mWrapper.setBackgroundColor(getColor(R.color.app_background));
                            holder.mDecisionText.setText("");
                            mRemovedPositions.remove(holder.mPosition);
                            mCounter--;
                        }
                        // For example, with five players, checking a third one makes the count 3,
                        // so the other two go into mToBeSold and their rows turn red and lock.
                        // Unchecking one of the three drops the count to 2, which clears mToBeSold
                        // and unlocks the rows.
                        if (mCounter < 3) {
                            deselectOthers();
                        }
                        if (mCounter == 3) {
                            selectOthers();
                        }
                    }
                });
                holder.mPlayerColor = convertView.findViewById(R.id.player_color_invalids);
                holder.mDecisionText = (TextView) convertView.findViewById(R.id.decision_text);
                convertView.setTag(holder);
                if(holder.mWrapper != null) mLayouts.add(holder.mWrapper);
                mCheckBoxes.add(holder.mCheckBox);
                if(holder.mDecisionText != null ) mDecisions.add(holder.mDecisionText);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Data and the stay/sell state of the position are bound on every call, since a recycled
            // row still shows those of its previous position. mPlayer must be set here because
            // getNameColor() reads it.
            holder.mPosition = position;
            boolean stays = mRemovedPositions.contains(position);
            holder.mCheckBox.setChecked(stays);
            // A checked row stays enabled so it can be unchecked. An unchecked row is enabled only
            // while fewer than three rows are checked.
            holder.mCheckBox.setEnabled(stays || mCounter < 3);
            // The color is green for a row that stays, the normal background while fewer than
            // three are checked, and red when three are checked and this row will be sold.
            holder.mWrapper.setBackgroundColor(getColor(stays ? R.color.success_green : mCounter < 3 ? R.color.app_background : R.color.red));
            holder.mDecisionText.setText(stays ? getString(R.string.stays) : mCounter < 3 ? "" : getString(R.string.will_be_sold));
            mPlayer = getItem(position);
            if (mPlayer != null) {
                holder.mImage.setImageUrl(mPlayer.getPlayer().getPhotoUrl(), RequestHandler.getImageLoader());
                holder.mSurname.setText(mPlayer.getPlayer().getLastName());
                holder.mPrice.setText(TextUtils.formatNumber(mPlayer.getPlayer().getPrice(), 0, true) + " " + currency);
                holder.mPlayerColor.setBackgroundColor(getNameColor());
            }


        }
        return convertView;
    }

    /**
     * Reads the mPlayer field, which getView() sets just before calling this. It maps the player's
     * post to a color, and any other post gets white.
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
                break;
        }
        return color;
    }

    public Set<RosterPlayer> getmToBeSold() {
        return mToBeSold;
    }

    /**
     * Repaints only the rows that have been inflated, and leaves checked rows as they are. Rows
     * inflated later get their state from getView().
     */
    private void deselectOthers() {
        mToBeSold.clear();
        for(int i = 0; i < mLayouts.size(); i++) {
            LinearLayout l = mLayouts.get(i);
            CheckBox cb = mCheckBoxes.get(i);
            TextView tv = mDecisions.get(i);
            if(!cb.isChecked()) {
                l.setBackgroundColor(getColor(R.color.app_background));
                tv.setText("");
                cb.setEnabled(true);
            }
        }
    }

    /**
     * Builds mToBeSold from all positions in the data list, then repaints only the inflated rows.
     * An unchecked row turns red, shows the sell text and has its checkbox disabled.
     */
    private void selectOthers() {
        // Every player not checked to stay is sold, whether its row is on screen or not.
        for(int p = 0; p < getCount(); p++) {
            if(!mRemovedPositions.contains(p))
                mToBeSold.add(getItem(p));
        }
        for(int i = 0; i < mLayouts.size(); i++) {
            LinearLayout l = mLayouts.get(i);
            CheckBox cb = mCheckBoxes.get(i);
            TextView tv = mDecisions.get(i);
            if(!cb.isChecked()) {
                l.setBackgroundColor(getColor(R.color.red));
                tv.setText(getString(R.string.will_be_sold));
                cb.setEnabled(false);
            }
        }
    }

    public int getmCounter() {
        return mCounter;
    }

    /**
     * While set to true, getView() leaves recycled rows unchanged instead of rebinding them, as
     * the field comment describes.
     */
    public void setmSelling(boolean mSelling) {
        this.mSelling = mSelling;
    }
}
