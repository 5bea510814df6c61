/*
 * Lists ranked teams, each row showing its rank, its name as plain text and its points. When the
 * loaded data is not the last page, the final row shows a notification layout instead of a team.
 * setData records the page flag and the last index, and it must be called before getView uses
 * them. ViewHolder.isEmpty marks notification rows so they are never reused as team rows.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.entity.Team;

import java.util.List;

public class RankingTeamsAdapter extends BaseListAdapter<Team> {
    private boolean isLastPage;
    /**
     * The index of the last item: 19 for 20 teams, and -1 for an empty list, which no position
     * matches.
     */
    private int lastPosition;

    public RankingTeamsAdapter(Context context) {
        super(context);
    }

    public void setData(List<Team> dataList, boolean isLastPage) {
        super.setData(dataList);
        this.isLastPage = isLastPage;
        lastPosition = dataList.size() - 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With 20 teams and isLastPage false, rows 0 to 18 show teams and row 19 shows the
        // notification.
        if (isLastPage || position != lastPosition) {
            Log.d(TAG, "getView: position: " + position + ", isLastPage: " + isLastPage);
            ViewHolder viewHolder;
            // A recycled notification row has isEmpty set, so it is discarded here and a team
            // layout is inflated in its place. The recycled view's tag must be a ViewHolder.
            if (convertView == null || ((ViewHolder) convertView.getTag()).isEmpty) {
                convertView = ((Activity) getContext()).getLayoutInflater().inflate(
                        R.layout.list_item_ranking_team, parent, false);
                viewHolder = new ViewHolder(convertView);
                viewHolder.rankPosition = (TextView) convertView
                        .findViewById(R.id.rankPositionTextView);
                viewHolder.city = (TextView) convertView.findViewById(R.id.rankCity);
                viewHolder.points = (TextView) convertView
                        .findViewById(R.id.txtRankingListItemTeamPoints);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Team team = getItem(position);

            // The rank comes from the list position plus one, for example "1." for position 0, not
            // from the team data.
            viewHolder.rankPosition.setText(position + 1 + ".");
            // Decodes the name twice and keeps only plain text. "&lt;b&gt;A&lt;/b&gt;" ends up as
            // "A".
            viewHolder.city.setText(Html.fromHtml(Html.fromHtml(team.getName()).toString())
                    .toString());
            viewHolder.points.setText(team.getPoints());
        } else {
            Log.d(TAG, "getView: position: " + position + ", isLastPage: " + isLastPage);
            // The notification layout is inflated every time, and any convertView is ignored.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(
                    R.layout.list_item_ranking_notification_last_elem, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            viewHolder.isEmpty = true;
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    static class ViewHolder {

        /**
         * True only for the notification row built in the else branch of getView.
         */
        boolean isEmpty;
        TextView rankPosition;

        TextView city;

        TextView points;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
