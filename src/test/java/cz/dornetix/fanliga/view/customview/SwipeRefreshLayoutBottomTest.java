/*
 * Drives the bottom swipe-to-refresh layout with touch gestures built in code and counts how often
 * its refresh listener fires. The layout is 480 by 800 and wraps a ListView. A long enough upward
 * pull at the bottom fires once, and further pulls fire nothing until setRefreshing(false). A
 * short pull, a disabled layout, or a list that can still scroll down fires nothing.
 */
package cz.dornetix.fanliga.view.customview;

import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshLayoutBottomTest {

    private SwipeRefreshLayoutBottom layout;
    private ListView list;
    /**
     * Counts onRefresh calls; JUnit makes a new instance for each test, so each test starts from
     * 0.
     */
    private int refreshes;

    @Before
    public void setUp() {
        layout = new SwipeRefreshLayoutBottom(RuntimeEnvironment.getApplication(), null);
        list = new ListView(RuntimeEnvironment.getApplication());
        layout.addView(list);
        // addView does not call onFinishInflate, so the test calls it itself, as inflation from
        // XML would.
        layout.onFinishInflate();
        // With a 100 px trigger, the tests expect the 300 px pull to fire and the 50 px pull not
        // to.
        layout.setDistanceToTriggerSync(100);
        layout.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        layoutAll();
    }

    private void layoutAll() {
        // Gives the layout and its list real bounds before any touch arrives; it is called again
        // after rows are added.
        layout.measure(exactly(480), exactly(800));
        layout.layout(0, 0, 480, 800);
    }

    private static int exactly(int px) {
        return android.view.View.MeasureSpec.makeMeasureSpec(px, android.view.View.MeasureSpec.EXACTLY);
    }

    /**
     * Sends one gesture at x = 100 with a down at from, a move halfway, a move to to, then an up.
     * Going from y 700 to 400 is an upward pull of 300 px.
     */
    private void pullUp(float from, float to) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void pullUpAtBottomAsksForNextPageOnce() {
        pullUp(700, 400);
        assertEquals(1, refreshes);

        // still refreshing: a second pull asks nothing
        pullUp(700, 400);
        assertEquals(1, refreshes);

        // Ends the running refresh; without it the third pull would count nothing, as the second
        // did.
        layout.setRefreshing(false);
        pullUp(700, 400);
        assertEquals(2, refreshes);
    }

    @Test
    public void shortPullOrDisabledAsksNothing() {
        pullUp(700, 650);
        assertEquals(0, refreshes);

        // Disabling alone blocks the same 300 px pull that fired in the other test.
        layout.setEnabled(false);
        pullUp(700, 400);
        assertEquals(0, refreshes);
    }

    @Test
    public void pullWhileListCanScrollDownAsksNothing() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 100; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, rows));
        layoutAll();
        // Checks the precondition: 100 rows overflow 800 px, so the list can still scroll down,
        // and that is what must block the pull.
        assertTrue(list.canScrollVertically(1));

        pullUp(700, 400);
        assertEquals(0, refreshes);
    }
}
