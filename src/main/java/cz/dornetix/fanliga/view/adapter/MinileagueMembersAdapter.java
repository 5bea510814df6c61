/*
 * Shows mini-league standings, one row per member with position, change of position, match counts,
 * score, win percentage and points. Each row holds its statistics in a horizontal
 * CustomScrollView; every scroll view from an inflated row is kept in scrollViews, and touching
 * any of them scrolls all of them and the fragment's header to the same offset. Whether positions
 * are shown depends on the flag given to the constructor. Rows are reused through a ViewHolder
 * stored in the view tag.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueMember;
import cz.dornetix.fanliga.view.customview.CustomScrollView;
import cz.dornetix.fanliga.view.fragment.MinileagueDetailFragment;

import java.util.ArrayList;

public class MinileagueMembersAdapter extends BaseListAdapter<MinileagueMember> {

    private MinileagueMember mMember;
    /**
     * Text shown when the position has not changed or there is no previous position.
     */
    private final String NO_CHANGES = "-";
    /**
     * Set once in the constructor; while false every position is shown as "-".
     */
    private boolean mScheduled;

    /**
     * Grows by one for each inflated row and is never shrunk; recycled rows are not added again.
     */
    public ArrayList<CustomScrollView> scrollViews;

    /**
     * constructor for adapter
     */
    public MinileagueMembersAdapter(Context c, boolean status) {
        super(c);
        mScheduled = status;
        scrollViews = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        //fill the item
        if (convertView == null) {
            // The adapter's context must be an Activity, or the cast throws ClassCastException.
            LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();

            convertView = layoutInflater.inflate(R.layout.item_list_minileague_member, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.itemScroll = (CustomScrollView) convertView.findViewById(R.id.minileagueScrollHoriz);
            viewHolder.memberName = (TextView) convertView.findViewById(R.id.member_name);
            viewHolder.memberPosition = (TextView) convertView.findViewById(R.id.memberPosition);
            viewHolder.positionChanged = (TextView) convertView.findViewById(R.id.memberPositionDifference);
            viewHolder.gamesPlayed = (TextView) convertView.findViewById(R.id.gamesPlayed);
            viewHolder.gamesWon = (TextView) convertView.findViewById(R.id.gamesWon);
            viewHolder.gamesDraw = (TextView) convertView.findViewById(R.id.gamesDraw);
            viewHolder.gamesLost = (TextView) convertView.findViewById(R.id.gamesLost);
            viewHolder.playerScore = (TextView) convertView.findViewById(R.id.teamScore);
            viewHolder.winPercentage = (TextView) convertView.findViewById(R.id.winPercentage);
            viewHolder.teamPoints = (TextView) convertView.findViewById(R.id.teamPoints);

            // Set once per inflated row, so it stays with the view through recycling.
            viewHolder.itemScroll.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // keep all rows and the header scrolled in sync
                    int x = v.getScrollX();
                    int y = v.getScrollY();
                    // Pushes the touched view's current offset to every registered row and to the
                    // header; returning false lets the scroll view still handle the touch and
                    // scroll itself.
                    notifyScroll(x, y);
                    MinileagueDetailFragment.scrollHeader(x, y);
                    return false;
                }

            });

            // Only non-null scroll views are registered, so notifyScroll never meets a null entry.
            if (viewHolder.itemScroll != null) {
                scrollViews.add(viewHolder.itemScroll);

            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        mMember = getItem(position);
        if (mMember != null) {
            // A positive difference means the member moved up: last position 5 and current 2 give
            // 3, shown as "+3" in green; last 2 and current 5 give -3, shown as "-3" in red.
            final int positionDiff = mMember.getmLastPosition() - mMember.getmPosition();

            viewHolder.memberName.setText(mMember.getmUserName());

            // zobraz poradi
            if (!mScheduled) {
                viewHolder.memberPosition.setText("-");
            } else {
                // The position is followed by a dot and a space, for example "4. ".
                viewHolder.memberPosition.setText(mMember.getmPosition() + ". ");
            }

            // Zobraz zmenu pozice v tabulce.
            if (positionDiff > 0) {
                viewHolder.positionChanged.setText("+" + positionDiff);
                viewHolder.positionChanged.setTextColor(getColor(R.color.def_green));
            } else if (positionDiff == 0) {
                viewHolder.positionChanged.setText(NO_CHANGES);
                viewHolder.positionChanged.setTextColor(getColor(R.color.gray_edit_text));
            } else {
                viewHolder.positionChanged.setText("" + positionDiff);
                viewHolder.positionChanged.setTextColor(getColor(R.color.red));
            }

            // bez predchozi pozice se zmena nezobrazuje
            if (mMember.getmLastPosition() == 0) {
                viewHolder.positionChanged.setText(NO_CHANGES);
                // zmen barvu
                viewHolder.positionChanged.setTextColor(getColor(R.color.gray_edit_text));
            }

            viewHolder.gamesPlayed.setText("" + mMember.getmMatchesCount());
            viewHolder.gamesWon.setText("" + mMember.getmWinsCount());
            viewHolder.gamesDraw.setText("" + mMember.getmDrawsCount());
            viewHolder.gamesLost.setText("" + mMember.getmDefeatsCount());

            // Bodovy zisk
            viewHolder.playerScore.setText(mMember.getmScorepoints());
            // Procenta vyhranych
            viewHolder.winPercentage.setText(mMember.getmWinsPercentage() + "%");
            viewHolder.teamPoints.setText("" + mMember.getmPointsCount());
        }

        return convertView;
    }

    /**
     * Scrolls every registered view, including the one that was touched, to the same x and y
     * offset.
     */
    public void notifyScroll(int scrollX, int scrollY) {
        for (HorizontalScrollView otherScroll : scrollViews) {
            otherScroll.scrollTo(scrollX, scrollY);
        }
    }

    /**
     * holder pro kazdou polozku zvlast
     */
    static class ViewHolder {
        public TextView memberName;
        public TextView memberPosition;
        // zmena pozice
        public TextView positionChanged;
        public TextView gamesPlayed;
        public TextView gamesWon;
        public TextView gamesDraw;
        public TextView gamesLost;
        public TextView playerScore;
        public TextView winPercentage;
        public TextView teamPoints;
        // scroll layout
        public CustomScrollView itemScroll;

    }

}
