/*
 * Binds the phase spinner into a RankingSummaryFragment after the base ranking views are bound,
 * and clears that field again on reset.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;

public class RankingSummaryFragment$$ViewInjector<T extends RankingSummaryFragment> extends RankingBaseFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base views are bound first. findRequiredView then fails with the quoted field name
        // if spinnerRankingSummary is missing from the layout.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.spinnerRankingSummary, "field 'mSpinnerSummary'");
        target.mSpinnerSummary = finder.castView(view, R.id.spinnerRankingSummary, "field 'mSpinnerSummary'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mSpinnerSummary = null;
    }
}
