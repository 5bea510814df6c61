/*
 * Binds the district spinner view into a RankingDistrictFragment after the base ranking views are
 * bound, and clears that field again on reset.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;

public class RankingDistrictFragment$$ViewInjector<T extends RankingDistrictFragment> extends RankingBaseFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.spinner_District, "field 'vSpinner'");
        target.vSpinner = finder.castView(view, R.id.spinner_District, "field 'vSpinner'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        // The base reset runs first, then the spinner reference is dropped so the fragment no
        // longer holds the old view.
        target.vSpinner = null;
    }
}
