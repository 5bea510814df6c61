/*
 * Non-cancelable yes/no dialog whose title and message come from arguments set by newInstance.
 * onCreateDialogContent inflates the layout, fills both texts and binds the two buttons to
 * returnResult. returnResult dismisses the dialog and reports RESULT_POSITIVE or RESULT_NEGATIVE
 * to the target fragment's onActivityResult, together with the target request code. The caller
 * must set a target fragment to receive the answer, because the back key and outside touches
 * cannot close the dialog.
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cz.dornetix.fanliga.R;

public class ConfirmationFragment extends CustomDialog {

    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";

    /**
     * Passed as the resultCode to onActivityResult; the values 1 and 2 do not clash with
     * Activity.RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public static final int RESULT_POSITIVE = 1;
    public static final int RESULT_NEGATIVE = 2;

    public static final String TAG = "Confirmation_fragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off closing by the back key and by touches outside, so only the two buttons end
        // the dialog.
        setCancelable(false);
    }

    /**
     * Returns new instance of this dialog fragment.
     *
     * @param title title
     * @param text text
     * @return dialog
     */
    public static ConfirmationFragment newInstance(String title, String text) {
        Bundle args = new Bundle();

        args.putString(KEY_TITLE, title);
        args.putString(KEY_TEXT, text);

        ConfirmationFragment instance = new ConfirmationFragment();
        instance.setArguments(args);

        return instance;
    }

    private String getTitleArg() {
        // Works only for instances built by newInstance; otherwise getArguments() is null and this
        // throws.
        return getArguments().getString(KEY_TITLE);
    }

    private String getTextArg() {
        return getArguments().getString(KEY_TEXT);
    }

    @Override
    protected View onCreateDialogContent(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_confirmation, null);

        ((TextView) v.findViewById(R.id.title)).setText(getTitleArg());
        ((TextView) v.findViewById(R.id.message)).setText(getTextArg());

        v.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult(RESULT_POSITIVE);
            }
        });

        v.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult(RESULT_NEGATIVE);
            }
        });

        return v;
    }


    /**
     * Dismisses dialog and sends result to the target fragment.
     *
     * @param result result
     */
    private void returnResult(int result) {
        // The dialog is dismissed first, so the target receives the result while the dialog is
        // already being removed.
        dismiss();
        // With no target fragment the choice is dropped silently; the dialog still closes.
        if (getTargetFragment() != null) {
            // The Intent argument is null, so only the request code and the result code carry
            // information.
            getTargetFragment().onActivityResult(getTargetRequestCode(), result, null);
        }
    }

}
