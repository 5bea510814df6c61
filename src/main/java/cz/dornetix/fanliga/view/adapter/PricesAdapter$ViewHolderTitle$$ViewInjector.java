/*
 * Lets ButterKnife.inject fill PricesAdapter.ViewHolderTitle by finding the required
 * item_prices_header view and storing it in header. reset sets that field back to null.
 */
package cz.dornetix.fanliga.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class PricesAdapter$ViewHolderTitle$$ViewInjector<T extends cz.dornetix.fanliga.view.adapter.PricesAdapter.ViewHolderTitle>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cz.dornetix.fanliga.R.id.item_prices_header, "field 'header'");
    target.header = finder.castView(view, cz.dornetix.fanliga.R.id.item_prices_header, "field 'header'");
  }

  @Override public void reset(T target) {
    target.header = null;
  }
}
