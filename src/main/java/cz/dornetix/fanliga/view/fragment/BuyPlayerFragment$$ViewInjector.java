/*
 * Binds BuyPlayerFragment's player list, price range bar, sort headers and their arrow icons,
 * search field and price labels to views found by id, and hooks the team-search button to
 * searchByTeamClick. inject must run against the inflated layout before the fragment uses any of
 * these fields, and reset clears them again.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.appyvet.rangebar.RangeBar;

import cz.dornetix.fanliga.R;

public class BuyPlayerFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.BuyPlayerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first finds a required view, failing with the quoted field name if the id
    // is absent, then casts it to the field's type.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.prize_rangebar, "field 'mRangeBar'");
    target.mRangeBar = finder.castView(view, R.id.prize_rangebar, "field 'mRangeBar'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'sortByName'");
    target.sortByName = finder.castView(view, R.id.header_name, "field 'sortByName'");
    view = finder.findRequiredView(source, R.id.header_form, "field 'sortByForm'");
    target.sortByForm = finder.castView(view, R.id.header_form, "field 'sortByForm'");
    view = finder.findRequiredView(source, R.id.header_price, "field 'sortByPrice'");
    target.sortByPrice = finder.castView(view, R.id.header_price, "field 'sortByPrice'");
    view = finder.findRequiredView(source, R.id.header_form_arrow_imageview, "field 'formArrowIV'");
    target.formArrowIV = finder.castView(view, R.id.header_form_arrow_imageview, "field 'formArrowIV'");
    view = finder.findRequiredView(source, R.id.header_name_arrow_imageview, "field 'nameArrowIV'");
    target.nameArrowIV = finder.castView(view, R.id.header_name_arrow_imageview, "field 'nameArrowIV'");
    view = finder.findRequiredView(source, R.id.header_price_arrow_imageview, "field 'priceArrowIV'");
    target.priceArrowIV = finder.castView(view, R.id.header_price_arrow_imageview, "field 'priceArrowIV'");
    view = finder.findRequiredView(source, R.id.player_search_edittext, "field 'searchPlayer'");
    target.searchPlayer = finder.castView(view, R.id.player_search_edittext, "field 'searchPlayer'");
    // These are different labels: the fragment writes the free budget into maxTextGlobal and the
    // range bar's upper value into maxPriceSet.
    view = finder.findRequiredView(source, R.id.max_price_filter_tv, "field 'maxTextGlobal'");
    target.maxTextGlobal = finder.castView(view, R.id.max_price_filter_tv, "field 'maxTextGlobal'");
    view = finder.findRequiredView(source, R.id.max_price_set_tv, "field 'maxPriceSet'");
    target.maxPriceSet = finder.castView(view, R.id.max_price_set_tv, "field 'maxPriceSet'");
    view = finder.findRequiredView(source, R.id.min_price_set_tv, "field 'minPriceSet'");
    target.minPriceSet = finder.castView(view, R.id.min_price_set_tv, "field 'minPriceSet'");
    // The button is not kept in a field. It is only looked up to attach a
    // DebouncingOnClickListener, which ignores repeated clicks until it re-enables itself, so a
    // fast double tap opens the team dialog once.
    view = finder.findRequiredView(source, R.id.search_by_team_button, "method 'searchByTeamClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.searchByTeamClick();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listener set in inject stays on the button view.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRangeBar = null;
    target.sortByName = null;
    target.sortByForm = null;
    target.sortByPrice = null;
    target.formArrowIV = null;
    target.nameArrowIV = null;
    target.priceArrowIV = null;
    target.searchPlayer = null;
    target.maxTextGlobal = null;
    target.maxPriceSet = null;
    target.minPriceSet = null;
  }
}
