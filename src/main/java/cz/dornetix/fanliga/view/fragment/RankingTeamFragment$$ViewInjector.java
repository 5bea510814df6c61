/*
 * Binds the team spinner from the inflated layout after the base injector has bound the shared
 * ranking views. On reset it nulls the spinner, after the base fields are cleared, so the fragment
 * keeps no stale view.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;

public class RankingTeamFragment$$ViewInjector<T extends RankingTeamFragment> extends RankingBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.spinner_ranking_team, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner_ranking_team, "field 'mSpinner'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mSpinner = null;
  }
}
