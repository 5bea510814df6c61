/*
 * Binds three views of the statistics-details layout into the fragment's list, spinner and
 * no-points text fields, and clears them again. inject looks up each view by id as a required
 * view, naming the field in the failure message, then casts it to the field's type. reset sets all
 * three fields back to null, so the fragment holds no view references.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cz.dornetix.fanliga.R;

public class StatsDetailsFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.StatsDetailsFragment> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View v;
        v = finder.findRequiredView(source, R.id.listStatisticsDetailsPlayers, "field 'listStatsPlayers'");
        target.listStatsPlayers = finder.castView(v, R.id.listStatisticsDetailsPlayers, "field 'listStatsPlayers'");
        v = finder.findRequiredView(source, R.id.spinnerStatsDetailsPhases, "field 'vSpinnerPhases'");
        target.vSpinnerPhases = finder.castView(v, R.id.spinnerStatsDetailsPhases, "field 'vSpinnerPhases'");
        v = finder.findRequiredView(source, R.id.noPointsText, "field 'mNoPointsText'");
        target.mNoPointsText = finder.castView(v, R.id.noPointsText, "field 'mNoPointsText'");
    }

    @Override public void reset(T target) {
        target.listStatsPlayers = null;
        target.vSpinnerPhases = null;
        target.mNoPointsText = null;
    }
}
