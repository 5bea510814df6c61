/*
 * Non-cancelable dialog that only shows the loading layout; it has no buttons, so it stays open
 * until the code that showed it dismisses it.
 */
package cz.dornetix.fanliga.view.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cz.dornetix.fanliga.R;

public class LoadingDialog extends CustomDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    protected View onCreateDialogContent(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_loading, null);
    }
}
