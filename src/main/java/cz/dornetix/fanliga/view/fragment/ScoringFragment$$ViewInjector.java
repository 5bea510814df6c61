/*
 * Binds the pager and its circle indicator into ScoringFragment's vPager and vCircleIndicator
 * fields, failing with the field name when either view is missing. reset clears both references so
 * the fragment holds no views after teardown.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import cz.dornetix.fanliga.R;

public class ScoringFragment$$ViewInjector<T extends ScoringFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.pager, "field 'vPager'");
    view = finder.findRequiredView(source, R.id.splashCircleIndicator, "field 'vCircleIndicator'");
    target.vCircleIndicator = finder.castView(view, R.id.splashCircleIndicator, "field 'vCircleIndicator'");
  }

  @Override public void reset(T target) {
    target.vPager = null;
    target.vCircleIndicator = null;
  }
}
