/*
 * Base for screens that swap a data layout with a loading-failure panel. onViewCreated looks up
 * both panels and wires the reload button. A click hides the button, shows the progress bar and
 * calls the subclass's forceReloadData, and the subclass reports back through
 * showOnLoadingFailSplashScreen. The views exist only after onViewCreated, so that method must not
 * be called earlier.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.dornetix.fanliga.R;

/**
 * Base fragment that switches between the data layout and a loading failure screen with a reload button.
 */
abstract public class LoadingStateBaseFragment extends ProjectBaseFragment {

    private View mDataLayout;
    private View mLoadingErrorLayout;
    private ImageButton mReloadData;
    private TextView mLoadingError;
    private ProgressBar mLoadingProgress;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDataLayout = view.findViewById(R.id.screen_data);

        mLoadingErrorLayout = view.findViewById(R.id.screen_loading_fail);
        mReloadData = (ImageButton) view.findViewById(R.id.btn_reload_splash);
        mLoadingError = (TextView) view.findViewById(R.id.text_loading_fail);
        mLoadingProgress = (ProgressBar) view.findViewById(R.id.prog_loading);

        // The progress bar stays visible until the subclass calls showOnLoadingFailSplashScreen.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reload data button was clicked
                mReloadData.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.VISIBLE);
                forceReloadData();
            }
        });
    }

    abstract protected void forceReloadData();

    @Override
    @LayoutRes
    abstract protected int getLayoutId();

    /**
     * true hides the data and resets the panel to its idle state, with the button shown and
     * progress hidden, so a failed retry can be tried again; false only swaps the two panels back.
     */
    protected void showOnLoadingFailSplashScreen(boolean show) {
        if (show) {
            mDataLayout.setVisibility(View.GONE);

            mLoadingErrorLayout.setVisibility(View.VISIBLE);
            mReloadData.setVisibility(View.VISIBLE);
            mLoadingProgress.setVisibility(View.GONE);
            mLoadingError.setVisibility(View.VISIBLE);
        } else {
            mDataLayout.setVisibility(View.VISIBLE);
            mLoadingErrorLayout.setVisibility(View.GONE);
        }
    }


}
