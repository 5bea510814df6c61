/*
 * Informational dialog with a title, a message and a close button, built from arguments set in
 * getInstance. Closing calls onClose on the target fragment, if one is set, and then dismisses the
 * dialog with state loss allowed. Any target fragment must implement MessageDialogListener.
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cz.dornetix.fanliga.R;

public class MessageDialog extends CustomDialog {

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_MESSAGE = "message";


    /**
     * Callback for the target fragment; the cast on close is unchecked, so a target that does not
     * implement it throws ClassCastException.
     */
    public interface MessageDialogListener {
        void onClose();
    }

    public static MessageDialog getInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_MESSAGE, message);

        MessageDialog instance = new MessageDialog();
        instance.setArguments(args);
        return instance;
    }

    private String getTitleArg() {
        return getArguments().getString(PARAM_TITLE);
    }

    private String getMessageArg() {
        return getArguments().getString(PARAM_MESSAGE);
    }

    @Override
    protected View onCreateDialogContent(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_message, null);

        ((TextView) v.findViewById(R.id.title)).setText(getTitleArg());
        ((TextView) v.findViewById(R.id.message)).setText(getMessageArg());

        v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no target set, close just dismisses.
                if (getTargetFragment() != null) {
                    ((MessageDialogListener) getTargetFragment()).onClose();
                }
                // The dismissal comes after the callback and does not throw if the host's state is
                // already saved.
                MessageDialog.this.dismissAllowingStateLoss();
            }
        });

        return v;
    }

}
