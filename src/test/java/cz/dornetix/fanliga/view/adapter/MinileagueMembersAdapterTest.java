/*
 * Checks the rows of the minileague members adapter. It reads the position label, the change
 * against the earlier position and the win percentage, and checks that an adapter created with
 * false shows a dash in place of the position.
 */
package cz.dornetix.fanliga.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MinileagueMembersAdapterTest {

    /**
     * Members differ only in position and before; every other constructor argument is fixed, so
     * the expected 50% on row 0 depends on those fixed values alone.
     */
    private static MinileagueMember member(int position, int before) {
        return new MinileagueMember("Team", "50", position, before, 2, 1, 0, 1, 50, 3);
    }

    /**
     * Builds a new row with a null convertView, so a row view used for one position cannot carry
     * texts into another.
     */
    private static String text(MinileagueMembersAdapter adapter, int row, int id) {
        View v = adapter.getView(row, null, null);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void positionAndItsChangeSinceTheLastTable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        MinileagueMembersAdapter scheduled = new MinileagueMembersAdapter(activity, true);
        scheduled.setData(Arrays.asList(member(1, 3), member(2, 2), member(4, 2), member(3, 0)));

        assertEquals("1. ", text(scheduled, 0, R.id.memberPosition));
        // Row 0 is at 1 after 3, shown as +2, and row 2 is at 4 after 2, shown as -2. An unchanged
        // pair (2 after 2) and a before of 0 both show a dash.
        assertEquals("+2", text(scheduled, 0, R.id.memberPositionDifference));
        assertEquals("-", text(scheduled, 1, R.id.memberPositionDifference));
        assertEquals("-2", text(scheduled, 2, R.id.memberPositionDifference));
        assertEquals("-", text(scheduled, 3, R.id.memberPositionDifference));
        assertEquals("50%", text(scheduled, 0, R.id.winPercentage));

        // The same member at position 1 shows "-" here, so the constructor flag alone decides
        // whether positions are printed.
        MinileagueMembersAdapter notScheduled = new MinileagueMembersAdapter(activity, false);
        notScheduled.setData(Arrays.asList(member(1, 3)));
        assertEquals("-", text(notScheduled, 0, R.id.memberPosition));
    }
}
