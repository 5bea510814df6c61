/*
 * Shows a fixed number of scoring pages in a ViewPager with a circle indicator. Each page is a
 * ScoringScreenFragment that shows one layout taken from a resource array. The array is obtained
 * when the view is created, read by the adapter as pages are requested, and recycled when the view
 * is destroyed.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.viewpagerindicator.CirclePageIndicator;

import cz.dornetix.fanliga.R;

public class ScoringFragment extends ProjectBaseFragment {
    public static final String TAG = ScoringFragment.class.getSimpleName();

    /**
     * The page count is fixed at eight and not read from the layout array, so the array must hold
     * at least eight layouts.
     */
    private static final int NUM_PAGES = 8;

    TypedArray layouts;

    @InjectView(R.id.pager)
    ViewPager vPager;

    @InjectView(R.id.splashCircleIndicator)
    CirclePageIndicator vCircleIndicator;

    private PagerAdapter mPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scoring;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layouts = getResources().obtainTypedArray(R.array.scoring_screens_layouts);
        mPagerAdapter = new SlidePagerAdapter(getChildFragmentManager());
        vPager.setAdapter(mPagerAdapter);
        vCircleIndicator.setViewPager(vPager);
        float density = getActivity().getResources().getDisplayMetrics().density;
        // setRadius takes pixels, so 5 is scaled by screen density: at density 2.0 the dots get a
        // 10-pixel radius.
        vCircleIndicator.setRadius(5 * density);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager reads layouts no more; the next view obtains them anew.
        layouts.recycle();
    }

    private class SlidePagerAdapter extends FragmentStatePagerAdapter {
        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // -1 is returned when the array entry at this position holds no resource.
            int layoutId = layouts.getResourceId(position, -1);
            return ScoringScreenFragment.newInstance(layoutId);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
