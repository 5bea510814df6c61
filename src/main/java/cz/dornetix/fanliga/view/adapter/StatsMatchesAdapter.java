/*
 * Shows a list of matches with both team logos, the score and the match state, painting the
 * selected row red and every other row black_light. A row click travels from the MatchesHolder
 * handler to the OnMatchClickedListener with the clicked position. The adapter does not change the
 * selection on a click; the red row only moves when the caller sets mSelectedPosition and the rows
 * are bound again. mPrevious and mLayouts remember the row layouts seen during binding so an
 * earlier highlight can be repainted.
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
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.export.entity.Match;
import cz.dornetix.fanliga.view.customview.SquareNetworkImage;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsMatchesAdapter extends BaseRecyclerAdapter<StatsMatchesAdapter.MatchesHolder, Match> {

    /**
     * Layout last painted red. It is kept so that a different layout taking the selection can
     * clear it.
     */
    private LinearLayout mPrevious = null;
    private int mSelectedPosition;
    /**
     * Maps each position to the layout last bound for it. Because holders are recycled, one layout
     * can sit under several positions.
     */
    private Map<Integer, LinearLayout> mLayouts;
    private MatchesHolder.OnMatchClickedListener mListener;

    public StatsMatchesAdapter(Context context, List<Match> matchList, int resourceId, MatchesHolder.OnMatchClickedListener listener, int pos) {
        super(context, matchList, resourceId);
        mSelectedPosition = pos;
        mLayouts = new HashMap<Integer, LinearLayout>();
        mListener = listener;
    }

    @Override
    public MatchesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stats_details_match, viewGroup, false);
        return new MatchesHolder(itemView, mListener);
    }


    @Override
    public void onBindViewHolder(final MatchesHolder holder, final int i) {
        Match match = mList.get(i);

        if (mContext != null) {
            // Gives the holder the adapter's context whenever one is set.
            holder.context = mContext;
        }

        // A NullPointerException from either logo lookup is caught, so the row still gets its
        // scores and state.
        try {

            holder.imgAwayTeam.setImageUrl(match.getAwayTeamLogoUrl(), RequestHandler.getImageLoader());

            holder.imgHomeTeam.setImageUrl(match.getHomeTeamLogoUrl(), RequestHandler.getImageLoader());

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }


        holder.vTxtAwayScore.setText("" + match.getAwayScore());
        holder.vTxtHomeScore.setText("" + match.getHomeScore());

        // A match dated after the current time shows a dash for both scores. Otherwise, including
        // a date equal to now, the stored scores are shown.
        if (match.getDate().after(new Date())) {
            holder.vTxtHomeScore.setText("-");
            holder.vTxtAwayScore.setText("-");
        } else {
            holder.vTxtHomeScore.setText("" + match.getHomeScore());
            holder.vTxtAwayScore.setText("" + match.getAwayScore());
        }

        // The selected row is painted red, then the previously recorded selection is repainted
        // black, unless it is this same layout, and this layout becomes the new record.
        if (mSelectedPosition == i) {
            holder.linMatchView.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            // The old red layout may belong to a row that is not being rebound, so repainting it
            // here keeps only one row red.
            if (mPrevious != null && mPrevious != holder.linMatchView) {
                mPrevious.setBackgroundColor(mContext.getResources().getColor(R.color.black_light));
            }
            mPrevious = holder.linMatchView;

        } else {
            holder.linMatchView.setBackgroundColor(mContext.getResources().getColor(R.color.black_light));
        }

        holder.vTxtState.setText(match.getState());
        // Recorded after painting so that deselectOthers can reach this row's layout by its
        // position.
        mLayouts.put(i, holder.linMatchView);
    }

    /**
     * Paints every recorded layout except the one at the given position black_light, walking the
     * keys from 0 up to the map size minus one.
     */
    private void deselectOthers(int position) {
        for (int i = 0; i < mLayouts.size(); i++) {
            if (i != position) {
                mLayouts.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.black_light));
            }
        }
    }

    public static class MatchesHolder extends RecyclerView.ViewHolder {

        public SquareNetworkImage imgHomeTeam;
        public SquareNetworkImage imgAwayTeam;

        public TextView vTxtState;
        public TextView vTxtHomeScore;
        public TextView vTxtAwayScore;

        public LinearLayout linMatchView;

        public Context context;
        private OnMatchClickedListener mListener;

        public interface OnMatchClickedListener {
            void onMatchClicked(int position);
        }

        public MatchesHolder(View view, OnMatchClickedListener listener) {
            super(view);
            // The whole row is clickable, but the click handler is attached to linMatchView.
            view.setClickable(true);
            imgAwayTeam = (SquareNetworkImage) view.findViewById(R.id.imgMatchAwayTeam);
            imgHomeTeam = (SquareNetworkImage) view.findViewById(R.id.imgMatchHomeTeam);

            vTxtAwayScore = (TextView) view.findViewById(R.id.txtMatchAwayTeamScore);
            vTxtHomeScore = (TextView) view.findViewById(R.id.txtMatchHomeTeamScore);

            vTxtState = (TextView) view.findViewById(R.id.txtMatchStatus);
            linMatchView = (LinearLayout) view.findViewById(R.id.statsMatchView);

            // mListener is only read when a click happens, so assigning it below the handler still
            // gives the handler the listener. The reported position is the holder's current
            // position.
            linMatchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onMatchClicked(getPosition());
                }
            });

            mListener = listener;


        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Only stores the value. The red highlight moves the next time rows are bound.
     */
    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }
}
