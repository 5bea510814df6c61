package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.view.adapter.RankingTeamsAdapter;
import cz.dornetix.fanliga.view.customview.SwipeRefreshLayoutBottom;

import java.util.ArrayList;

/**
 * Base for ranking screens: a team list with bottom pull-to-refresh plus the player's position and
 * points. Views are bound by id through ButterKnife.
 */
public abstract class RankingBaseFragment extends LoadingStateBaseFragment {
    @InjectView(R.id.listRankingTeams)
    ListView vListTeams;

    @InjectView(R.id.txtRankingPlayerPosition)
    TextView playerPosition;
    @InjectView(R.id.rankingPlayerPoints)
    TextView playerPoints;

    @InjectView(R.id.swipeContainer)
    SwipeRefreshLayoutBottom swipeRefreshLayoutBottom;
    private double MAX_SWIPE_DISTANCE_FACTOR = .3;
    private static final float REFRESH_TRIGGER_DISTANCE = 120;
    protected RankingTeamsAdapter rankingTeamsAdapter;

    ArrayList<Team> mCurrentAdapterData;
    int currentPage = 1;
    boolean mIsLastPage;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        /*
         * The trigger distance controls how far the user must pull the refresh container before
         * a refresh is triggered. It is set in display dp to create a consistent experience across devices.
         */
        swipeRefreshLayoutBottom.setRefreshing(true);

        // The refresh indicator starts on. The trigger distance is the smaller of 30% of view
        // height and 120dp. For example, a 1000px view at density 2 gives min(300, 240) = 240px.
        // The view has no height before its first layout, so the distance is set after it.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        view.post(new Runnable() {
            @Override
            public void run() {
                int distanceToTriggerSync = (int) Math.min(view.getHeight() * MAX_SWIPE_DISTANCE_FACTOR,
                        REFRESH_TRIGGER_DISTANCE * metrics.density);
                swipeRefreshLayoutBottom.setDistanceToTriggerSync(distanceToTriggerSync);
            }
        });
    }

    protected void setPlayerPositionTextView(String playerPositionValue) {
        // The suffix is appended directly, e.g. "5" plus the position_text string.
        playerPosition.setText(playerPositionValue + getResources().getString(R.string.position_text));
    }

    protected void setPlayerPointsTextView(String playerPointsValue) {
        playerPoints.setText(playerPointsValue);
    }
}
