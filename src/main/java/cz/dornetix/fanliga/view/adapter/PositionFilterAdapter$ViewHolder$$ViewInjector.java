/*
 * Lets ButterKnife.inject fill a PositionFilterAdapter.ViewHolder by finding the required
 * imgPositionFilterItem view and casting it into imgPosition. reset sets that field back to null.
 * A missing view makes findRequiredView fail and report the field name.
 */
package cz.dornetix.fanliga.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class PositionFilterAdapter$ViewHolder$$ViewInjector<T extends cz.dornetix.fanliga.view.adapter.PositionFilterAdapter.ViewHolder>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cz.dornetix.fanliga.R.id.imgPositionFilterItem, "field 'imgPosition'");
    target.imgPosition = finder.castView(view, cz.dornetix.fanliga.R.id.imgPositionFilterItem, "field 'imgPosition'");
  }

  @Override public void reset(T target) {
    target.imgPosition = null;
  }
}
