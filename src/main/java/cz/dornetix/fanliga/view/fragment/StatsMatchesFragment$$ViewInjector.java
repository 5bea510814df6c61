/*
 * Binds the match-statistics layout's player list, horizontal match RecyclerView and phase spinner
 * into the fragment's fields, and clears them again. inject finds each view by id as a required
 * view, naming the field in the failure message, and casts it to the field's type. reset sets all
 * three fields to null, so the fragment holds no view references.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import cz.dornetix.fanliga.R;

public class StatsMatchesFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.StatsMatchesFragment> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View v;
        v = finder.findRequiredView(source, R.id.listStatisticsMatchPlayers, "field 'vPlayerList'");
        target.vPlayerList = finder.castView(v, R.id.listStatisticsMatchPlayers, "field 'vPlayerList'");
        v = finder.findRequiredView(source, R.id.recyclerStatsMatches, "field 'vRecMatches'");
        target.vRecMatches = finder.castView(v, R.id.recyclerStatsMatches, "field 'vRecMatches'");
        v = finder.findRequiredView(source, R.id.spinnerStatsDetailsPhases, "field 'vSpinnerPhases'");
        target.vSpinnerPhases = finder.castView(v, R.id.spinnerStatsDetailsPhases, "field 'vSpinnerPhases'");
    }

    @Override public void reset(T target) {
        target.vPlayerList = null;
        target.vRecMatches = null;
        target.vSpinnerPhases = null;
    }
}
