/*
 * Binds a MatchesFragment's list and spinner views into its fields and clears them again on reset.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;

public class MatchesFragment$$ViewInjector<T extends MatchesFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws, naming the quoted field, when the id is missing from the layout.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.matchesListview, "field 'listview'");
        target.listview = finder.castView(view, R.id.matchesListview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.matchesSpinner, "field 'mSpinner'");
        target.mSpinner = finder.castView(view, R.id.matchesSpinner, "field 'mSpinner'");
    }

    /**
     * Clearing the fields drops references to the destroyed view.
     */
    @Override public void reset(T target) {
        target.listview = null;
        target.mSpinner = null;
    }
}
