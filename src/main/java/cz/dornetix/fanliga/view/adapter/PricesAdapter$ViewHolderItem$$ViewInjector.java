/*
 * Lets ButterKnife.inject fill a PricesAdapter.ViewHolderItem. It looks up the four required views
 * of an award row (prize name, position, description and image) and assigns each to the matching
 * field. castView converts each view to the type of its field, so an id that points at a different
 * widget type fails there. A missing view fails in findRequiredView, which names the field. reset
 * sets all four fields to null.
 */
package cz.dornetix.fanliga.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class PricesAdapter$ViewHolderItem$$ViewInjector<T extends cz.dornetix.fanliga.view.adapter.PricesAdapter.ViewHolderItem>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cz.dornetix.fanliga.R.id.item_price_prize, "field 'name'");
    target.name = finder.castView(view, cz.dornetix.fanliga.R.id.item_price_prize, "field 'name'");
    view = finder.findRequiredView(source, cz.dornetix.fanliga.R.id.item_price_position, "field 'position'");
    target.position = finder.castView(view, cz.dornetix.fanliga.R.id.item_price_position, "field 'position'");
    view = finder.findRequiredView(source, cz.dornetix.fanliga.R.id.item_price_description, "field 'description'");
    target.description = finder.castView(view, cz.dornetix.fanliga.R.id.item_price_description, "field 'description'");
    view = finder.findRequiredView(source, cz.dornetix.fanliga.R.id.item_price_image, "field 'image'");
    target.image = finder.castView(view, cz.dornetix.fanliga.R.id.item_price_image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.position = null;
    target.description = null;
    target.image = null;
  }
}
