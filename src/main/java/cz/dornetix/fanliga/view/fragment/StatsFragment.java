/*
 * Hosts the statistics screen as three tabs in a fixed order: details, summary and matches, with
 * tab titles taken from a string array. The bundle given to newInstance(Bundle) is read in
 * onViewCreated into a static field before the base class's onViewCreated runs. getTabFragmentList
 * then passes that bundle to the matches tab.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cz.dornetix.fanliga.R;

import java.util.ArrayList;
import java.util.List;

public class StatsFragment extends BaseTabListFragment {
    public static final String TAG = StatsFragment.class.getSimpleName();

    public static StatsFragment newInstance() {
        return new StatsFragment();
    }

    /**
     * The field is static, so every instance shares the last bundle read. It stays null until an
     * instance that has arguments reaches onViewCreated.
     */
    private static Bundle mSelectedMatch = null;
    public static StatsFragment newInstance(Bundle bundle) {
        StatsFragment fragment = new StatsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mSelectedMatch = getArguments();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected List<Fragment> getTabFragmentList() {
        List<Fragment> fragmentArrayList = new ArrayList<>();


        fragmentArrayList.add(StatsDetailsFragment.newInstance());
        fragmentArrayList.add(StatsSummaryFragment.newInstance());
        fragmentArrayList.add(StatsMatchesFragment.newInstance(mSelectedMatch));

        return fragmentArrayList;
    }


    @Override
    protected int getTabArray() {
        return R.array.statistics_tabs_array;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }
}
