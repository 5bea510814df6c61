/*
 * Shows one roster player's photo, name, post and team and, while the round is open, offers sell
 * and swap actions. Selling is allowed for a new player or when RosterService reports free
 * changes; it dismisses the dialog and passes a SellPlayerAction to the parent RosterFragment, and
 * otherwise the parent shows an error. Swapping calls the handler from setHandler and then
 * dismisses. Goalkeepers get no swap button. A closed round hides the button row and shows a
 * warning naming the round. The dialog must be shown as a child of RosterFragment, because both
 * sell paths cast getParentFragment().
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.PlayerPostConfig;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.action.SellPlayerAction;
import cz.dornetix.fanliga.view.fragment.RosterFragment;

public class RosterPlayerDialog extends CustomDialog {
    /**
     * Receives swap requests; it is optional and set through setHandler.
     */
    public interface SwapPlayerHandler {
        void onSwapDemanded(RosterPlayer player);
    }

    /**
     * The handler and player live only in fields, not in arguments, so after the system recreates
     * the dialog they are null and the dialog closes (see onCreate).
     */
    private SwapPlayerHandler mHandler;
    private RosterPlayer mPlayer;
    private TextView mPlayerName;
    private ImageView mPlayerPostIcon;
    private TextView mPlayerPostText;
    private TextView mPlayerTeam;
    /**
     * When true, the action buttons are hidden and the round warning is shown.
     */
    private boolean mIsRoundClosed;
    /**
     * Round label inserted into the closed-round warning.
     */
    private String mRound;

    /**
     * player must be non-null, because onCreate treats a null player as a recreated dialog and
     * removes it.
     */
    public static RosterPlayerDialog newInstance(RosterPlayer player, boolean isRoundClosed, String round) {
        RosterPlayerDialog instance = new RosterPlayerDialog();
        instance.mPlayer = player;
        instance.mIsRoundClosed = isRoundClosed;
        instance.mRound = round;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has no player to show, so it is removed unshown.
        if (mPlayer == null) {
            // Turning off showsDialog before dismiss keeps a dialog window from being created for
            // a fragment that is being removed.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    protected View onCreateDialogContent(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_roster_player, null);

        NetworkImageView playerPhoto = (NetworkImageView) v.findViewById(R.id.player_foto);
        // NetworkImageView fetches the photo from its URL through the shared Volley image loader.
        playerPhoto.setImageUrl(mPlayer.getPlayer().getPhotoUrl(), RequestHandler.getImageLoader());

        Player p = mPlayer.getPlayer();
        PlayerPost post = p.getPost();
        // The post's display name comes from the export configuration, not from the player object.
        String postName = ExportService.getConfig().getPlayerPostConfig().getPostName(post);

        mPlayerName = (TextView) v.findViewById(R.id.player_name);
        mPlayerPostText = (TextView) v.findViewById(R.id.player_post_text);
        mPlayerPostIcon = (ImageView) v.findViewById(R.id.player_post_icon);
        mPlayerTeam = (TextView) v.findViewById(R.id.player_team);

        mPlayerName.setText(p.getFirstName() + " " + p.getLastName());
        mPlayerPostText.setText(postName);
        mPlayerPostIcon.setImageResource(PlayerPostConfig.getPlayerPostIconResource(post));

        // With no team, or no team view in the layout, the team line keeps its layout default.
        if (p.getTeam() != null && mPlayerTeam != null) {
            mPlayerTeam.setText(p.getTeam().getName());
        }

        if (!mIsRoundClosed) {
            v.findViewById(R.id.btn_sell).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a player who is not new, with no free changes left, gets the error
                    // message and the dialog stays open.
                    if (mPlayer.isNew() || RosterService.hasFreeChanges()) {
                        // Dismisses before passing the action, so the parent handles it with the
                        // dialog already closing.
                        dismiss();
                        ((RosterFragment) getParentFragment()).handleAction(
                                new SellPlayerAction(mPlayer, getResources()));
                    } else {
                        ((RosterFragment) getParentFragment()).showMessageDialog(
                                getString(R.string.error),
                                getString(R.string.error_no_changes));
                    }
                }
            });

            // Goalkeepers cannot be swapped, so their swap button and divider are hidden.
            if (p.getPost() != PlayerPost.GOALKEEPER) {
                v.findViewById(R.id.btn_swap).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a handler, swap only closes the dialog.
                        if (mHandler != null) {
                            mHandler.onSwapDemanded(mPlayer);
                        }
                        dismiss();
                    }
                });
            } else {
                v.findViewById(R.id.view_divider).setVisibility(View.GONE);
                v.findViewById(R.id.btn_swap).setVisibility(View.GONE);
            }
        } else {
            // A closed round hides the whole button row, so no listeners are attached.
            LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.dialog_roster_player_buttons_lin_layout);
            linearLayout.setVisibility(View.GONE);

            TextView warning = (TextView) v.findViewById(R.id.round_was_closed_warning_tv);
            warning.setVisibility(View.VISIBLE);
            // The warning text is the string resource filled with the round label.
            warning.setText(String.format(
                    getString(R.string.change_player_btn_was_disabled, mRound)));
        }

        return v;
    }

    public void setHandler(SwapPlayerHandler handler) {
        // Click listeners read the field when clicked, so the handler can be set before or after
        // the dialog is shown.
        mHandler = handler;
    }
}
