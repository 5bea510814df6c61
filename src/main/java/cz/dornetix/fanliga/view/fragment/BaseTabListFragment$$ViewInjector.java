/*
 * Binds BuyPlayerFragment's sibling base type, BaseTabListFragment, to its tab bar and pager views
 * by id, and clears both fields in reset.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;

public class BaseTabListFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.BaseTabListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so both views
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mFragmentTabLayout'");
    target.mFragmentTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mFragmentTabLayout'");
    view = finder.findRequiredView(source, R.id.fragment_statistics_pager, "field 'mFragmentPager'");
    target.mFragmentPager = finder.castView(view, R.id.fragment_statistics_pager, "field 'mFragmentPager'");
  }

  /**
   * Nulls both fields, so the fragment keeps no view references once reset runs.
   */
  @Override public void reset(T target) {
    target.mFragmentTabLayout = null;
    target.mFragmentPager = null;
  }
}
