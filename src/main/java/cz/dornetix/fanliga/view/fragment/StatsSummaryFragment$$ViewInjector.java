/*
 * Binds StatsSummaryFragment's views and click handlers. inject looks up each required view by id
 * in the source, casts it to the target field's type and assigns it. It then attaches debounced
 * click listeners that forward the position and team buttons to the fragment's handler methods.
 * reset only nulls the three view fields and leaves the listeners on the views.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.dornetix.fanliga.R;

public class StatsSummaryFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.StatsSummaryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error ButterKnife raises when a
    // required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.edtStatsSummaryFilter, "field 'edtFilterByName'");
    target.edtFilterByName = finder.castView(view, R.id.edtStatsSummaryFilter, "field 'edtFilterByName'");
    view = finder.findRequiredView(source, R.id.listStatisticsSummaryPlayers, "field 'listPlayers'");
    target.listPlayers = finder.castView(view, R.id.listStatisticsSummaryPlayers, "field 'listPlayers'");
    view = finder.findRequiredView(source, R.id.spinnerStatsDetailsPhases, "field 'vSpinnerPhases'");
    target.vSpinnerPhases = finder.castView(view, R.id.spinnerStatsDetailsPhases, "field 'vSpinnerPhases'");
    view = finder.findRequiredView(source, R.id.btnStatsSummaryPosition, "method 'onPositionBtnClick'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPositionBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnStatsSummaryTeam, "method 'onTeamBtnClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTeamBtnClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.edtFilterByName = null;
    target.listPlayers = null;
    target.vSpinnerPhases = null;
  }
}
