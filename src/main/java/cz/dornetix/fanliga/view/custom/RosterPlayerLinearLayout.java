/*
 * Fills itself with one row per entry of a list of pairs, each row either a player row or an
 * error-message row, and reports taps on player rows to a listener. setData stores the list and
 * the selected player, then rebuilds every child view. Player rows show the name, the team logo, a
 * marker coloured by post and a selection marker. The listener is read at tap time, so setListener
 * may be called before or after setData.
 */
package cz.dornetix.fanliga.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.entity.PlayerPostConfig;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;

import java.util.ArrayList;

public class RosterPlayerLinearLayout extends LinearLayout {

    /**
     * Callback for taps on player rows; it receives the RosterPlayer of the tapped row.
     */
    public interface RosterPlayerSelectionListener{
        void onPlayerSelected(RosterPlayer player);
    }

    private RosterPlayerSelectionListener mListener;
    /**
     * Each pair is read as follows: a non-null first is error text shown instead of a player, and
     * a null first means second is the player to show.
     */
    private ArrayList<Pair<String, RosterPlayer>> mPlayers;
    private LayoutInflater mInflater;
    /**
     * Compared with equals against each row's player to decide which row shows the selection
     * marker; null marks no row.
     */
    private RosterPlayer mSelected;

    public RosterPlayerLinearLayout(Context context) {
        super(context);
        init();
    }

    public RosterPlayerLinearLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public RosterPlayerLinearLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs,defStyle);
        init();
    }

    public void setListener(RosterPlayerSelectionListener listener){
        mListener = listener;
    }

    /**
     * Called from every constructor, so the inflater exists before any setData.
     */
    private void init(){
        mInflater = LayoutInflater.from(getContext());
    }

    private void updateView(){
        // Clearing first makes each setData replace the rows instead of appending to them.
        removeAllViews();

        for(Pair<String, RosterPlayer> p : mPlayers) {
            if (p.first == null) {
                final RosterPlayer player = p.second;
                addView(getPlayerView(player, player.equals(mSelected)));
            } else {
                addView(getErrorView(p.first));
            }
        }
    }

    private View getPlayerView(final RosterPlayer p, boolean selected){

        // With a null parent, the row's XML layout_* attributes are not applied, and addView in
        // updateView gives it default layout params instead.
        View v = mInflater.inflate(R.layout.item_player_sub, null);

        TextView name = (TextView) v.findViewById(R.id.name);
        name.setText(p.getPlayer().getFirstName() + " " + p.getPlayer().getLastName());

        ImageView team = (ImageView) v.findViewById(R.id.team);
        // Picasso loads the logo asynchronously, so the image can appear after the row is already
        // attached.
        Picasso.with(getContext()).load(p.getTeam().getLogoUrl()).into(team);

        View post = v.findViewById(R.id.post);
        post.setBackgroundResource(PlayerPostConfig.getPlayerPostColorResource(p.getPost()));

        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows lay
        // out the same.
        if(selected)
            v.findViewById(R.id.selected).setVisibility(View.VISIBLE);
        else
            v.findViewById(R.id.selected).setVisibility(View.INVISIBLE);

        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Subs", "CLicked on item with: " + p.getPlayer().getLastName());
                notifyListener(p);
            }
        });

        return v;
    }

    private View getErrorView(String error){
        View v = mInflater.inflate(R.layout.item_player_sub_error, null);

        TextView errorView = (TextView) v.findViewById(R.id.error);
        errorView.setText(error);

        return v;
    }

    /**
     * players must not be null, because updateView iterates it directly; an empty list leaves the
     * layout with no children.
     */
    public void setData(ArrayList<Pair<String, RosterPlayer>> players, RosterPlayer selected){
        mPlayers = players;
        mSelected = selected;
        updateView();
    }


    /**
     * Does nothing when no listener is set, so taps before setListener are dropped.
     */
    private void notifyListener(RosterPlayer selected){
        Log.d("Subs", "Notifiing " + (mListener == null));
        if(mListener != null) {
            mListener.onPlayerSelected(selected);
            Log.d("Subs", "Notified");
        }
    }
}
