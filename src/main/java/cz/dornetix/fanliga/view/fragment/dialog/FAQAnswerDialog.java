/*
 * Shows one FAQ answer. getInstance packs the title and message into arguments, and
 * onCreateDialogContent inflates the layout, sets both texts and makes the close button dismiss
 * the dialog. No result is sent to any caller.
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cz.dornetix.fanliga.R;

public class FAQAnswerDialog extends CustomDialog {

    /**
     * Public argument keys that getTitleArg and getMessageArg read back.
     */
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_MESSAGE = "message";

    public static FAQAnswerDialog getInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_MESSAGE, message);

        FAQAnswerDialog instance = new FAQAnswerDialog();
        instance.setArguments(args);
        return instance;
    }

    private String getTitleArg() {
        // getArguments() is null unless the instance came from getInstance.
        return getArguments().getString(PARAM_TITLE);
    }

    private String getMessageArg() {
        return getArguments().getString(PARAM_MESSAGE);
    }

    @Override
    protected View onCreateDialogContent(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_faq_answer, null);

        ((TextView) v.findViewById(R.id.title)).setText(getTitleArg());
        ((TextView) v.findViewById(R.id.message)).setText(getMessageArg());

        v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain dismiss throws IllegalStateException if it runs after the host has saved
                // its state.
                FAQAnswerDialog.this.dismiss();
            }
        });

        return v;
    }

}
