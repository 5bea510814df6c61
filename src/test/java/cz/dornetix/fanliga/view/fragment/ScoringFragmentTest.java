/*
 * Opens the scoring category and checks its ViewPager of eight pages together with the circle
 * indicator. Paging is done with setCurrentItem without smooth scrolling. The indicator is then
 * tapped with raw touch events, so its own touch handling, not a click listener, has to move the
 * pager back one page.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScoringFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Sends a down event and an up event at the same x, half the view's height down, 50 ms apart.
     * Both carry t as their down time, which is how MotionEvent ties them into one gesture; x is
     * relative to the view.
     */
    private static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void eightPagesFollowedByTheCircleIndicator() throws Exception {
        Fragment f = Host.openCategory(Host.signIn("karel", "heslo123"), CategoryNavigator.CATEGORY_SCORING);
        ViewPager pager = (ViewPager) f.getView().findViewById(R.id.pager);
        View indicator = f.getView().findViewById(R.id.splashCircleIndicator);
        assertEquals(8, pager.getAdapter().getCount());
        assertTrue(Host.visibleTexts(f.getActivity()).contains("1. Odehrané minuty"));

        pager.setCurrentItem(7, false); // swiped to the last page (Robolectric runs no scroll animation)
        Host.idleUntil(() -> Host.visibleTexts(f.getActivity()).contains("8. Kapitán a střídání"));

        // a tap left of the indicator's centre goes one page back
        tap(indicator, 1);
        // An x of 1 pixel lies left of the centre for any indicator wider than 2 pixels, so the
        // pager should go from index 7 to 6.
        Host.idleUntil(() -> pager.getCurrentItem() == 6);
        assertTrue(Host.visibleTexts(f.getActivity()).contains("7. Penalty a zákroky"));
    }
}
