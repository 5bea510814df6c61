/*
 * Lists the matches of a round, one row each with team names, score, date and time, plus two
 * tappable areas. Rows are inflated once and reused; their views are bound by ButterKnife in the
 * ViewHolder constructor. The round id and spinner position are set from outside and read only
 * when a row is tapped. The watch-live area starts another installed app with the match and round
 * ids, or opens its store page when that app cannot be launched; the stats area asks MainActivity
 * to show a StatsFragment.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.entity.Match;
import cz.dornetix.fanliga.model.utils.DateUtils;
import cz.dornetix.fanliga.view.activity.MainActivity;
import cz.dornetix.fanliga.view.fragment.StatsFragment;

import java.util.Date;

public class MatchesAdapter extends BaseListAdapter<Match> {

    public static final String TAG = MatchesAdapter.class.getSimpleName();

    /**
     * Read inside the click listener at tap time, so a later setRoundId also changes what existing
     * rows send.
     */
    public long mRoundId;
    /**
     * Like mRoundId, read when the stats area is tapped, not when the row is bound.
     */
    public int spinnerPosition;

    public MatchesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        //fill the item
        if (convertView == null) {
            // The context must be an Activity, and the stats click further requires a
            // MainActivity.
            LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();

            convertView = layoutInflater.inflate(R.layout.item_matches_adapter, parent, false);

            // The constructor injects all eight views into the holder, so they are ready before
            // the tag is set.
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is used with no null check, so getItem must return a Match for every position.
        final Match match = getItem(position);

        // team names
        viewHolder.vTxtHomeTeamName.setText(match.getHomeTeamName());
        viewHolder.vTxtAwayTeamName.setText(match.getAwayTeamName());

        // If match has not been played yet, show "-"
        if (match.getDate().after(new Date())) {
            viewHolder.vTxtHomeTeamScore.setText("-");
            viewHolder.vTxtAwayTeamScore.setText("-");
        } else {
            viewHolder.vTxtHomeTeamScore.setText(match.getHomeScore() + "");
            viewHolder.vTxtAwayTeamScore.setText(match.getAwayScore() + "");
        }

        // date and time
        viewHolder.vTxtMatchDate.setText(DateUtils.getDateForMatches(match.getDate()));
        viewHolder.vTxtMatchTime.setText(DateUtils.getTimeHoursMinutes(match.getDate()));

        // Captured as a final local so each row's listener sends its own match id even after the
        // row is recycled.
        final long matchId = match.getId();

        viewHolder.layWatchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrInstallISportSynotLigaApp(matchId, mRoundId);
            }
        });

        viewHolder.layGoToStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The StatsFragment receives the row position, the spinner position and a TAB_PAGE
                // value of 2.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putInt("spinner_position", spinnerPosition);
                bundle.putInt("TAB_PAGE", 2);

                ((MainActivity) getContext()).setToolbarTitle(getString(R.string.category_stats));
                ((MainActivity) getContext()).showFragment(StatsFragment.newInstance(bundle), false, StatsFragment.TAG);
            }
        });

        return convertView;
    }

    public void setRoundId(long roundId) {
        this.mRoundId = roundId;
    }

    public void setSpinnerPosition(int position) {
        spinnerPosition = position;
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity, so
     * putExtra throws NullPointerException and the catch opens the app-store details page instead.
     */
    private void openOrInstallISportSynotLigaApp(long matchId, long roundId) {
        try {
            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("cz.dornetix.synotliga");
            Log.d("matches", "launch " + roundId + " " + matchId);
            Bundle bundle = new Bundle();
            bundle.putLong("match_id", matchId);
            bundle.putLong("phase_id", roundId);
            // The ids travel in a nested Bundle under the key "message", with the round id under
            // "phase_id".
            launchIntent.putExtra("message", bundle);
            getContext().startActivity(launchIntent);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cz.dornetix.synotliga")));
        }
    }

    /**
     * ViewHolder
     */
    static class ViewHolder {
        // home team
        @InjectView(R.id.txtMatchHomeTeam)
        TextView vTxtHomeTeamName;
        // away team
        @InjectView(R.id.txtMatchAwayTeam)
        TextView vTxtAwayTeamName;
        // date of the match
        @InjectView(R.id.textViewMatchesDate)
        TextView vTxtMatchDate;
        // time of the match
        @InjectView(R.id.textViewMatchesTime)
        TextView vTxtMatchTime;
        // home score
        @InjectView(R.id.txtMatchHomeTeamScore)
        TextView vTxtHomeTeamScore;
        // away score
        @InjectView(R.id.txtMatchAwayTeamScore)
        TextView vTxtAwayTeamScore;
        @InjectView(R.id.layMatchWatchLive)
        RelativeLayout layWatchLive;
        @InjectView(R.id.laytMatchGoToStats)
        RelativeLayout layGoToStats;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
