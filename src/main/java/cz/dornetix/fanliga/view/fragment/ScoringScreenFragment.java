/*
 * Shows one static scoring screen whose layout id is stored in the arguments under "id", so it
 * survives recreation. mLayoutId is read in onCreate, and getLayoutId returns 0 before that.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;

public class ScoringScreenFragment extends ProjectBaseFragment {
    public static final String TAG = ScoringScreenFragment.class.getSimpleName();
    private int mLayoutId;

    protected int getLayoutId() {
        return mLayoutId;
    }

    public static ScoringScreenFragment newInstance(int layoutId) {
        ScoringScreenFragment scoringScreenFragment = new ScoringScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", layoutId);
        scoringScreenFragment.setArguments(bundle);
        return scoringScreenFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutId = getArguments().getInt("id");
    }

}
