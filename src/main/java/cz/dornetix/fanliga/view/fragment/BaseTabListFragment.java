/*
 * Base for fragments that show a tab bar above a pager of child fragments. Subclasses supply the
 * fragments and a string-array resource of tab titles, and onViewCreated wires them together,
 * opening the tab named by the TAB_PAGE argument.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.view.adapter.TabListAdapter;

import java.util.List;

public abstract class BaseTabListFragment extends ProjectBaseFragment {

    @InjectView(R.id.sliding_tabs)
    TabLayout mFragmentTabLayout;
    @InjectView(R.id.fragment_statistics_pager)
    ViewPager mFragmentPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int togglePos = 0;
        Bundle b = getArguments();
        if (b != null) {
            // TAB_PAGE is optional; with no arguments or no such key, the first tab opens.
            togglePos = b.getInt("TAB_PAGE", 0);
        }
        mFragmentPager.setAdapter(new TabListAdapter(getTabFragmentList(), getResources().getStringArray(getTabArray()), getChildFragmentManager()));
        // Keeps two pages on each side of the current one alive, so moving to a nearby tab does
        // not recreate its fragment.
        mFragmentPager.setOffscreenPageLimit(2);
        // Runs after setAdapter so the tabs take their titles from the adapter; setCurrentItem
        // comes last so the tab bar follows the chosen page.
        mFragmentTabLayout.setupWithViewPager(mFragmentPager);
        mFragmentPager.setCurrentItem(togglePos);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    protected abstract int getTabArray();

    protected abstract List<Fragment> getTabFragmentList();

}
