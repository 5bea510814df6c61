/*
 * Lets the user pick a subset of four player positions, shown in a grid. newInstance builds posts
 * with ids 1 to 4 and stores them in arguments together with a byte array of earlier selections.
 * onDialogPrepared builds the adapter and seeds mSelectedPosts from that array. The adapter then
 * reports each tap to onPositionClicked, which toggles a post in or out of the selection by id.
 * Confirm hands the selection to the target fragment as a PositionFilterListener and dismisses the
 * dialog.
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.export.entity.PlayerPostDialog;
import cz.dornetix.fanliga.view.adapter.PositionFilterAdapter;

import java.util.ArrayList;

/**
 * Position filter dialog.
 *
 */
public class PositionFilterDialog extends CustomDialog implements PositionFilterAdapter.onPositionClickListener {

    /**
     * The simple class name serves as the log tag.
     */
    public static final String TAG = PositionFilterDialog.class.getSimpleName();

    private GridView mGridView;
    private Button btnConfirm;
    /**
     * Current selection; the toggle in onPositionClicked keeps at most one entry per post id.
     */
    private ArrayList<PlayerPostDialog> mSelectedPosts = new ArrayList<>();
    /**
     * All four posts read from arguments in onDialogPrepared.
     */
    private ArrayList<PlayerPostDialog> mAllPosts;

    public interface PositionFilterListener {
        void onPositionSelected(ArrayList<PlayerPostDialog> rPosts);
    }

    /**
     * lastSelectedItems holds one byte per post id at index id minus 1, where zero means not
     * selected; it must be non-null with at least four entries, because onDialogPrepared indexes
     * it.
     */
    public static PositionFilterDialog newInstance(byte[] lastSelectedItems) {
        PositionFilterDialog positionFilterDialog = new PositionFilterDialog();
        ArrayList<PlayerPostDialog> positionList = new ArrayList<>();

        // Creates exactly four posts, with ids 1, 2, 3 and 4.
        for (int i = 1; i < 5; i++) {
            PlayerPostDialog playerPostDialog = new PlayerPostDialog(i);
            positionList.add(playerPostDialog);
        }


        Bundle b = new Bundle();
        b.putSerializable("positions", positionList);
        b.putByteArray("lastSelectedItems", lastSelectedItems);
        positionFilterDialog.setArguments(b);

        return positionFilterDialog;
    }

    private void onConfirmClicked() {
        // The target must implement PositionFilterListener and receives this dialog's own list
        // rather than a copy.
        if (getTargetFragment() != null) {
            ((PositionFilterListener) getTargetFragment()).onPositionSelected(mSelectedPosts);
        } else {
            // Without a target the selection is only logged as missing; the dialog still closes
            // below.
            Log.e(TAG, "No TargetFragment found!");
        }
        dismiss();
    }

    @Override
    public void onPositionClicked(PlayerPostDialog postDialog) {

        // Scans for the tapped post by id, then toggles it: with selection {1,4}, tapping 4 leaves
        // {1}, and tapping 2 then gives {1,2}.
        boolean alreadyAdded = false;
        int index = 0;
        for (int i = 0; i < mSelectedPosts.size(); i++) {
            if (mSelectedPosts.get(i).getPostId() == postDialog.getPostId()) {
                alreadyAdded = true;
                index = i;
            }
        }

        if (alreadyAdded) {
            mSelectedPosts.remove(index);
        } else {
            mSelectedPosts.add(postDialog);
        }
    }

    @Override
    protected void onDialogPrepared(Dialog dialog) {
        super.onDialogPrepared(dialog);

        // Unchecked cast of the Serializable list stored by newInstance.
        mAllPosts = (ArrayList<PlayerPostDialog>) getArguments().getSerializable("positions");

        mGridView = (GridView) dialog.findViewById(R.id.position_dialog_grid);
        btnConfirm = (Button) dialog.findViewById(R.id.position_dialog_confirm_button);

        byte[] last = getArguments().getByteArray("lastSelectedItems");
        // The adapter gets the same byte flags and this dialog as its click listener.
        PositionFilterAdapter positionFilterAdapter = new PositionFilterAdapter(getActivity(), this, last);
        mGridView.setAdapter(positionFilterAdapter);
        positionFilterAdapter.setData(mAllPosts);

        // Starts with a fresh copy of every post selected; the next loop removes the ones not
        // marked in the flags.
        for (int i = 0; i < mAllPosts.size(); i++) {
            mSelectedPosts.add(new PlayerPostDialog(mAllPosts.get(i).getPostId()));
        }


        // Walks backward so that removing index i never shifts an entry not yet checked. With last
        // {1,0,0,1}: id 4 stays, ids 3 and 2 are removed, id 1 stays, leaving {1,4}.
        for (int i = mSelectedPosts.size() - 1; i >= 0; i--) {
            if (last[mSelectedPosts.get(i).getPostId() - 1] == 0) {
                mSelectedPosts.remove(i);
            }
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });

    }

    @Override
    protected View onCreateDialogContent(LayoutInflater inflater) {
        // The layout must contain the grid and confirm-button ids that onDialogPrepared looks up.
        return inflater.inflate(R.layout.dialog_position_filter, null);
    }


}
