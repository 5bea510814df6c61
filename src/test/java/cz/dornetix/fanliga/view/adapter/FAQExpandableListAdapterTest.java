/*
 * Checks that the FAQ adapter turns a title list and a map from title to questions into groups and
 * children. Group positions follow the order of the title list, and each group's children are the
 * map entry under that title. Group rows and child rows are TextViews that show the title and the
 * question.
 */
package cz.dornetix.fanliga.view.adapter;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.dornetix.fanliga.model.FAQQuestionAnswerEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FAQExpandableListAdapterTest {

    /**
     * Only the question is asserted below; the answer is built from it so that each entity still
     * carries a distinct value.
     */
    private static FAQQuestionAnswerEntity entity(String question) {
        FAQQuestionAnswerEntity e = new FAQQuestionAnswerEntity();
        e.setQuestion(question);
        e.setAnswer("answer to " + question);
        return e;
    }

    @Test
    public void childIsTheQuestionUnderItsTitle() {
        LinkedHashMap<String, ArrayList<FAQQuestionAnswerEntity>> map = new LinkedHashMap<String, ArrayList<FAQQuestionAnswerEntity>>();
        map.put("Roster", new ArrayList<FAQQuestionAnswerEntity>(Arrays.asList(entity("Q1"))));
        map.put("Points", new ArrayList<FAQQuestionAnswerEntity>(Arrays.asList(entity("Q2"), entity("Q3"))));
        ArrayList<String> titles = new ArrayList<String>(Arrays.asList("Roster", "Points"));

        // Group 1 is "Points" because that is its place in titles, not because of the map's
        // insertion order, which happens to match.
        FAQExpandableListAdapter adapter = new FAQExpandableListAdapter(RuntimeEnvironment.getApplication(), map, titles);

        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(1));
        // Passing null as convertView and parent makes the adapter build a new row, so the text
        // comes from this position's binding alone.
        assertEquals("Points", ((TextView) adapter.getGroupView(1, false, null, null)).getText().toString());
        assertEquals("Q3", adapter.getChild(1, 1).getQuestion());
        assertEquals("Q3", ((TextView) adapter.getChildView(1, 1, true, null, null)).getText().toString());
        assertTrue(adapter.isChildSelectable(1, 1));
    }
}
