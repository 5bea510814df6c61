/*
 * Fills four view fields of a RankingBaseFragment from the given source by resource id, and sets
 * them back to null on reset. findRequiredView fails when the view is missing, and the quoted
 * field name identifies it in that failure. castView converts each view to the type of its field.
 */
package cz.dornetix.fanliga.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cz.dornetix.fanliga.R;

public class RankingBaseFragment$$ViewInjector<T extends cz.dornetix.fanliga.view.fragment.RankingBaseFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listRankingTeams, "field 'vListTeams'");
    target.vListTeams = finder.castView(view, R.id.listRankingTeams, "field 'vListTeams'");
    view = finder.findRequiredView(source, R.id.txtRankingPlayerPosition, "field 'playerPosition'");
    target.playerPosition = finder.castView(view, R.id.txtRankingPlayerPosition, "field 'playerPosition'");
    view = finder.findRequiredView(source, R.id.rankingPlayerPoints, "field 'playerPoints'");
    target.playerPoints = finder.castView(view, R.id.rankingPlayerPoints, "field 'playerPoints'");
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeRefreshLayoutBottom'");
    target.swipeRefreshLayoutBottom = finder.castView(view, R.id.swipeContainer, "field 'swipeRefreshLayoutBottom'");
  }

  /**
   * Clears every field that inject set, so the fragment holds no views after they are destroyed.
   */
  @Override public void reset(T target) {
    target.vListTeams = null;
    target.playerPosition = null;
    target.playerPoints = null;
    target.swipeRefreshLayoutBottom = null;
  }
}
