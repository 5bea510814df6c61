/*
 * Fills TeamFilterAdapter.ViewHolder's mTeam field for ButterKnife: inject finds the view with id
 * team inside source and casts it to SquareNetworkImage, and reset sets the field back to null.
 */
package cz.dornetix.fanliga.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.view.customview.SquareNetworkImage;

public class TeamFilterAdapter$ViewHolder$$ViewInjector<T extends TeamFilterAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails when the id is absent, and the quoted field description goes into
      // its error message.
      view = finder.findRequiredView(source, R.id.team, "field 'mTeam'");
      target.mTeam = finder.<SquareNetworkImage>castView(view, R.id.team, "field 'mTeam'");
    }

    @Override public void reset(T target) {
      target.mTeam = null;
    }
  }
