/*
 * Binds each Minileague to a list row that shows its name, coach count, the user's position and an
 * active or not-active label, and passes detail-button taps to the listener with the row's index.
 * New rows are inflated once and their child views are cached in a ViewHolder kept in the view's
 * tag, so recycled rows skip the lookups. The adapter's context is cast to Activity to get an
 * inflater, so it must be built with an Activity.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.minileague.entity.Minileague;
import cz.dornetix.fanliga.view.interfaces.MinileagueDetailButtonListener;

public class MinileaguesListAdapter extends BaseListAdapter<Minileague> {

    /**
     * Receives onChangeToDetail(position) when the detail button of a bound row is tapped.
     */
    public MinileagueDetailButtonListener mListener;
    /**
     * Holds the item of the row bound most recently; each getView call overwrites it.
     */
    private Minileague mMinileague;

    public MinileaguesListAdapter(Context ctx, MinileagueDetailButtonListener listener) {
        super(ctx);
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and searched for its children. A recycled row already carries
        // its ViewHolder in its tag.
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(
                    R.layout.list_item_minileagues, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.detailButton = (Button) convertView
                    .findViewById(R.id.detail_button);
            viewHolder.minileagueName = (TextView) convertView
                    .findViewById(R.id.minileague_name);
            viewHolder.teamPosition = (TextView) convertView
                    .findViewById(R.id.position_player);
            viewHolder.teamsNumber = (TextView) convertView
                    .findViewById(R.id.teams_number);
            viewHolder.minileagueState = (TextView) convertView
                    .findViewById(R.id.minileague_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the item is null the block below is skipped, so a recycled view keeps the texts it
        // showed before.
        mMinileague = getItem(position);

        if (mMinileague != null) {

            // The name is decoded twice. The first pass turns escaped entities into markup text,
            // and the second renders it. For example, "&lt;b&gt;A&lt;/b&gt;" becomes "<b>A</b>"
            // and then bold "A".
            viewHolder.minileagueName
                    .setText(Html.fromHtml(Html.fromHtml(mMinileague.getmLeagueName()).toString()));
            // String.valueOf turns the numbers into text. A bare int passed to setText would be
            // read as a string resource id.
            viewHolder.teamsNumber.setText(String.valueOf(mMinileague.getmCoaches()));
            viewHolder.teamPosition.setText(String.valueOf(mMinileague.getmMyPosition()));

            // A new listener is attached on every bind and captures this call's position. A view
            // reused from row 0 to show row 7 therefore reports 7.
            viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("onClick", "Click");
                    mListener.onChangeToDetail(position);
                }
            });

            // The boolean is mapped to 1 for scheduled and 2 for not scheduled. The switch below
            // then picks the matching label, so every row gets one of the two texts.
            int scheduledState = 0;

            if (!mMinileague.ismIsScheduled()) {
                scheduledState = 2;
            } else {
                scheduledState = 1;
            }

            switch (scheduledState) {
                case 1:
                    viewHolder.minileagueState.setText(getString(R.string.minileague_active));
                    break;
                case 2:
                    viewHolder.minileagueState
                            .setText(getString(R.string.minileague_not_active));
                    break;
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public Button detailButton;

        public TextView minileagueName;

        public TextView teamPosition;

        public TextView teamsNumber;

        public TextView minileagueState;
    }

}
