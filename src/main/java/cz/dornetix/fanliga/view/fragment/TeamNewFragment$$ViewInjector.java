/*
 * Binds TeamNewFragment's six views and its two click handlers. inject finds each required view by
 * id in the source and casts it into the matching field. For the agreements text and the create
 * button it also attaches a debounced listener that calls the fragment's handler. reset nulls the
 * six fields but leaves the listeners attached.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.dornetix.fanliga.R;

public class TeamNewFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.TeamNewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTeamName, "field 'txtTeamName'");
    target.txtTeamName = finder.castView(view, R.id.txtTeamName, "field 'txtTeamName'");
    view = finder.findRequiredView(source, R.id.spinnerLocalities, "field 'spinnerLocality'");
    target.spinnerLocality = finder.castView(view, R.id.spinnerLocalities, "field 'spinnerLocality'");
    view = finder.findRequiredView(source, R.id.spinnerClub, "field 'spinnerClub'");
    target.spinnerClub = finder.castView(view, R.id.spinnerClub, "field 'spinnerClub'");
    // One lookup serves both the field and the click handler, so the description names both in the
    // error ButterKnife raises when the id is missing.
    view = finder.findRequiredView(source, R.id.txtAgreements, "field 'txtAgreements' and method 'txtAgreementsClick'");
    target.txtAgreements = finder.castView(view, R.id.txtAgreements, "field 'txtAgreements'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.txtAgreementsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    view = finder.findRequiredView(source, R.id.btnCreateTeam, "field 'btnCreateTeam' and method 'btnCreateTeamClick'");
    target.btnCreateTeam = finder.castView(view, R.id.btnCreateTeam, "field 'btnCreateTeam'");
    // Debouncing drops repeat taps that arrive before the listener re-enables, so a quick double
    // tap on the button calls btnCreateTeamClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnCreateTeamClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.txtTeamName = null;
    target.spinnerLocality = null;
    target.spinnerClub = null;
    target.txtAgreements = null;
    target.txtError = null;
    target.btnCreateTeam = null;
  }
}
