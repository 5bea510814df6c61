/*
 * Binds the success fragment's three text views and its create-team button from a view source
 * through ButterKnife's finder, and routes that button's clicks to the fragment's click method.
 * inject must run before the fragment reads any of these fields, and reset sets the same four
 * fields back to null.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.dornetix.fanliga.R;

public class TeamNewSuccessFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.TeamNewSuccessFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.txtTeamName, "field 'txtTeamName'");
    target.txtTeamName = finder.castView(view, R.id.txtTeamName, "field 'txtTeamName'");
    view = finder.findRequiredView(source, R.id.txtClub, "field 'txtClub'");
    target.txtClub = finder.castView(view, R.id.txtClub, "field 'txtClub'");
    view = finder.findRequiredView(source, R.id.txtLocality, "field 'txtLocality'");
    target.txtLocality = finder.castView(view, R.id.txtLocality, "field 'txtLocality'");
    // One lookup serves two bindings: the view is cast into the field and also gets the click
    // listener.
    view = finder.findRequiredView(source, R.id.btnCreateTeam, "field 'btnCreateTeam' and method 'btnCreateTeamClick'");
    target.btnCreateTeam = finder.castView(view, R.id.btnCreateTeam, "field 'btnCreateTeam'");
    // The debouncing listener drops rapid repeat clicks, so a double tap calls btnCreateTeamClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(

      android.view.View p0
) {
        target.btnCreateTeamClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.txtTeamName = null;
    target.txtClub = null;
    target.txtLocality = null;
    target.btnCreateTeam = null;
  }
}
