/*
 * Shows invitations to mini-leagues, one row per MinileagueInvitation with league name, founder,
 * the start text and accept and decline buttons. Rows are inflated once and reused through a
 * ViewHolder stored in the view tag. Each bind sets fresh click listeners that report the chosen
 * status and the invitation id to the InvitationListener given in the constructor, which then
 * handles the answer.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueInvitation;
import cz.dornetix.fanliga.view.interfaces.InvitationListener;

/**
 * Adapter for invitations to the league
 */

public class InvitationsListAdapter extends BaseListAdapter<MinileagueInvitation> {

    /**
     * Status codes passed to the listener: 1 for accepting, 2 for declining an invitation.
     */
    private final int STATUS_ACCEPT = 1;
    private final int STATUS_DECLINE = 2;
    /**
     * Bounds for substring on the league start text: characters 0 up to but not including 10, so
     * ten characters are shown.
     */
    private final int START_CHAR = 0;
    private final int END_CHAR = 10;

    private MinileagueInvitation mInvitation;
    /**
     * Receives every accept or decline click; it is called with no null check, so it must be set.
     */
    public InvitationListener mListener;

    public InvitationsListAdapter(Context c, InvitationListener l) {
        super(c);
        mListener = l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        //fill the item
        if (convertView == null) {
            // Requires the adapter's context to be an Activity, or the cast throws
            // ClassCastException.
            LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();

            convertView = layoutInflater.inflate(R.layout.list_item_minileagues_invitations, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.acceptButton = (Button) convertView.findViewById(R.id.accept_invitation);
            viewHolder.declineButton = (Button) convertView.findViewById(R.id.decline_invitation);
            viewHolder.expirationDate = (TextView) convertView.findViewById(R.id.expiration_date);
            viewHolder.founder = (TextView) convertView.findViewById(R.id.league_founder);
            viewHolder.leagueName = (TextView) convertView.findViewById(R.id.league_name);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        mInvitation = getItem(position);
        if (mInvitation != null) {
            // the invitation of this row, the field changes with every bound row
            final MinileagueInvitation invitation = mInvitation;

            Log.d("InvitationsListAdapter", "jmeno " + mInvitation.getmLeagueName() + mInvitation.getmDateInserted() + mInvitation.getmFounder());

            // The start text must be at least ten characters long, otherwise substring throws
            // StringIndexOutOfBoundsException; it is shown in the view held as expirationDate.
            viewHolder.expirationDate.setText(mInvitation.getmLeagueStart().substring(START_CHAR, END_CHAR)); //zobraz datum
            viewHolder.founder.setText(mInvitation.getmFounder());
            viewHolder.leagueName.setText(mInvitation.getmLeagueName());

            // Listeners are replaced on each bind, so a recycled row's buttons report the id of
            // the invitation now shown, read from the captured local and not from the field.
            viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, accepting invitation 42 calls onInvitationClicked(1, 42).
                    mListener.onInvitationClicked(STATUS_ACCEPT, invitation.getmInvitationId());
                }
            });

            viewHolder.declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onInvitationClicked(STATUS_DECLINE, invitation.getmInvitationId());

                }
            });

        }

        return convertView;
    }
    /**
     * holder pro kazdou polozku zvlast
     */
    static class ViewHolder {
        // jmeno soukromky
        public TextView leagueName;
        public TextView founder;
        public TextView expirationDate;
        public Button acceptButton;
        public Button declineButton;
    }
}
