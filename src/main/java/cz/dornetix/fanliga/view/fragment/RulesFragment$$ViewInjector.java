/*
 * Binds the required rules list view into RulesFragment.mRulesList, failing with that field's name
 * when the view is absent; reset sets the field back to null.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;

public class RulesFragment$$ViewInjector<T extends RulesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rules_listview, "field 'mRulesList'");
    target.mRulesList = finder.castView(view, R.id.rules_listview, "field 'mRulesList'");
  }

  @Override public void reset(T target) {
    target.mRulesList = null;
  }
}
