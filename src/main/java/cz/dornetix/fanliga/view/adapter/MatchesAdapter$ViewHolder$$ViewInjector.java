/*
 * Binds the eight views of a MatchesAdapter row to their ViewHolder fields by resource id, using
 * the ButterKnife Finder, and clears them again on reset. MatchesAdapter.ViewHolder reaches this
 * through ButterKnife.inject in its constructor, so the ids here must match the @InjectView
 * annotations on the holder's fields.
 */
package cz.dornetix.fanliga.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;

public  class MatchesAdapter$ViewHolder$$ViewInjector<T extends MatchesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * For each field, findRequiredView looks the view up in source and fails when it is absent, the
   * quoted field text naming the field in that failure; castView then casts it to the field's
   * type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtMatchHomeTeam, "field 'vTxtHomeTeamName'");
    target.vTxtHomeTeamName = finder.castView(view, R.id.txtMatchHomeTeam, "field 'vTxtHomeTeamName'");
    view = finder.findRequiredView(source, R.id.txtMatchAwayTeam, "field 'vTxtAwayTeamName'");
    target.vTxtAwayTeamName = finder.castView(view, R.id.txtMatchAwayTeam, "field 'vTxtAwayTeamName'");
    view = finder.findRequiredView(source, R.id.textViewMatchesDate, "field 'vTxtMatchDate'");
    target.vTxtMatchDate = finder.castView(view, R.id.textViewMatchesDate, "field 'vTxtMatchDate'");
    view = finder.findRequiredView(source, R.id.textViewMatchesTime, "field 'vTxtMatchTime'");
    target.vTxtMatchTime = finder.castView(view, R.id.textViewMatchesTime, "field 'vTxtMatchTime'");
    view = finder.findRequiredView(source, R.id.txtMatchHomeTeamScore, "field 'vTxtHomeTeamScore'");
    target.vTxtHomeTeamScore = finder.castView(view, R.id.txtMatchHomeTeamScore, "field 'vTxtHomeTeamScore'");
    view = finder.findRequiredView(source, R.id.txtMatchAwayTeamScore, "field 'vTxtAwayTeamScore'");
    target.vTxtAwayTeamScore = finder.castView(view, R.id.txtMatchAwayTeamScore, "field 'vTxtAwayTeamScore'");
    view = finder.findRequiredView(source, R.id.layMatchWatchLive, "field 'layWatchLive'");
    target.layWatchLive = finder.castView(view, R.id.layMatchWatchLive, "field 'layWatchLive'");
    view = finder.findRequiredView(source, R.id.laytMatchGoToStats, "field 'layGoToStats'");
    target.layGoToStats = finder.castView(view, R.id.laytMatchGoToStats, "field 'layGoToStats'");
  }

  /**
   * Sets every field set by inject back to null, so the holder keeps no reference to the row's
   * views.
   */
  @Override public void reset(T target) {
    target.vTxtHomeTeamName = null;
    target.vTxtAwayTeamName = null;
    target.vTxtMatchDate = null;
    target.vTxtMatchTime = null;
    target.vTxtHomeTeamScore = null;
    target.vTxtAwayTeamScore = null;
    target.layWatchLive = null;
    target.layGoToStats = null;
  }
}
