/*
 * Non-cancelable dialog asking whether to leave the app. The positive button notifies the optional
 * OnExitConfirmationListener and then closes the dialog; the negative button only closes it. The
 * listener is held in a plain field, not in arguments, so after the system recreates the dialog it
 * is null until setExitConfirmationListener is called again.
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cz.dornetix.fanliga.R;

/**
 * Dialog that asks user if he really wants to exit the application.
 *
 */
public class ExitDialog extends CustomDialog {

    public static final String TAG = "Exit_confirmation_fragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    private OnExitConfirmationListener mListener;

    public void setExitConfirmationListener(OnExitConfirmationListener listener) {
        mListener = listener;
    }

    @Override
    protected View onCreateDialogContent(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_exit_confirmation, null);

        v.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal; without one, confirming just closes the
                // dialog.
                if (mListener != null) {
                    mListener.onExitConfirmed();
                }

                // dismissAllowingStateLoss does not throw if the host has already saved its state;
                // in that case the dismissal may not be restored.
                ExitDialog.this.dismissAllowingStateLoss();
            }
        });

        v.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog.this.dismissAllowingStateLoss();
            }
        });

        return v;
    }

    /***************************************************************************
     * Listener interface
     **************************************************************************/

    public static interface OnExitConfirmationListener {
        void onExitConfirmed();
    }

}
