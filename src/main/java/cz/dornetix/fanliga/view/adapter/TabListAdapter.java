/*
 * Serves a fixed list of fragments to a pager, taking each page title from the parallel array at
 * the same position. The array therefore needs at least as many entries as the list.
 */
package cz.dornetix.fanliga.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabListAdapter extends FragmentPagerAdapter {

	private List<Fragment> mTabList;
	private String[] mTabTitleArray;

	public TabListAdapter(List<Fragment> tabList, String[] titleArray, FragmentManager fm) {

		super(fm);

		mTabList = tabList;

		mTabTitleArray = titleArray;
	}

	@Override
	public int getCount() {
		return mTabList.size();
	}

	@Override
	public Fragment getItem(int i) {
		return mTabList.get(i);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTabTitleArray[position];
	}
}
