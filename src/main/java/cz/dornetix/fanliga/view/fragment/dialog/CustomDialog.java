package cz.dornetix.fanliga.view.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Base for dialogs without a title whose whole content comes from onCreateDialogContent.
 */
public abstract class CustomDialog extends DialogFragment {

    protected abstract View onCreateDialogContent(LayoutInflater inflater);

    /**
     * Called once the content view is in the dialog, so its views can be looked up on the dialog.
     */
    protected void onDialogPrepared(Dialog dialog) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(onCreateDialogContent(LayoutInflater.from(getActivity())));
        onDialogPrepared(dialog);
        return dialog;
    }
}
