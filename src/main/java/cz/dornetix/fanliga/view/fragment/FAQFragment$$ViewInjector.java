/*
 * Binds FAQFragment's expandable list: inject requires the view with R.id.exListView, casts it and
 * stores it in mExpListView, and reset sets that field back to null.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;

public class FAQFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.FAQFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exListView, "field 'mExpListView'");
    target.mExpListView = finder.castView(view, R.id.exListView, "field 'mExpListView'");
  }

  @Override public void reset(T target) {
    target.mExpListView = null;
  }
}
