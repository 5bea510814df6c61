/*
 * Supplies the three tabs of the ranking screen to BaseTabListFragment, in this order: summary,
 * district and team rankings. The tab titles come from ranking_tabs_array.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.v4.app.Fragment;

import cz.dornetix.fanliga.R;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends BaseTabListFragment{

    public static final String TAG = RankingFragment.class.getSimpleName();

    @Override
    protected List<Fragment> getTabFragmentList() {
        // A new fragment is created for each tab every time this method is called.
        ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
        fragmentArrayList.add(RankingSummaryFragment.mewInstance());
        fragmentArrayList.add(RankingDistrictFragment.newInstance());
        fragmentArrayList.add(RankingTeamFragment.newInstance());
        return  fragmentArrayList;
    }

    @Override
    protected int getTabArray() {
        return R.array.ranking_tabs_array;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking;
    }
}
