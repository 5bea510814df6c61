/*
 * Shows the duels of a mini-league, one row per MinileagueDuel with the home and away team names
 * and the score. The duel refers to teams by id, so each bind looks both names up in the team list
 * passed to the constructor. Rows are inflated once and reused through a ViewHolder kept in the
 * view tag.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueDuel;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueTeam;

import java.util.ArrayList;

public class MinileagueDuelsAdapter extends BaseListAdapter<MinileagueDuel> {

    private MinileagueDuel mDuel;
    /**
     * Team list used to turn duel team ids into names; the constructor stores the caller's list
     * itself, so later changes to it show up in rows bound afterwards.
     */
    private ArrayList<MinileagueTeam> mTeams;

    /**
     * Contructor of the adapter for duels in league
     *
     * @param c
     * @param teams of the league
     */
    public MinileagueDuelsAdapter(Context c, ArrayList<MinileagueTeam> teams) {
        super(c);
        mTeams = new ArrayList<>();

        mTeams = teams;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        //fill the item
        if (convertView == null) {
            // Requires an Activity context, otherwise the cast throws ClassCastException.
            LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();

            convertView = layoutInflater.inflate(R.layout.item_minileague_duels, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.homeName = (TextView) convertView.findViewById(R.id.homeDuelName);
            viewHolder.awayName = (TextView) convertView.findViewById(R.id.awayDuelName);
            viewHolder.score = (TextView) convertView.findViewById(R.id.duelScore);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        mDuel = getItem(position);
        if (mDuel != null) {
            // Vyhledam domaci a hostujici tym...
            String home = new String();
            String away = new String();
            // Scans the whole list for every bound row; when several teams share an id, the last
            // one wins.
            for (MinileagueTeam t : mTeams) {
                if (t.getId() == mDuel.getHomeTeam()) {
                    home = t.getName();
                }

                if (t.getId() == mDuel.getAwayTeam()) {
                    away = t.getName();
                }
            }
            viewHolder.homeName.setText(home);
            viewHolder.awayName.setText(away);
            // For example, scores 3 and 1 are shown as "3 : 1".
            viewHolder.score.setText(mDuel.getHomeTeamScore() + " : " + mDuel.getAwayTeamScore());
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView homeName;
        public TextView awayName;
        public TextView score;
    }

}
