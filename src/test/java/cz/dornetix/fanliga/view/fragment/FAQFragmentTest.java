/*
 * Signs in, opens the FAQ category and walks its expandable list. Clicking a title inserts that
 * title's questions right under it. Clicking a question opens a dialog fragment tagged with the
 * question text, which shows the answer and is removed by its close button.
 */
package cz.dornetix.fanliga.view.fragment;

import android.support.v4.app.DialogFragment;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cz.dornetix.fanliga.Host;
import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.StandInServer;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FAQFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void titleExpandsAndQuestionOpensItsAnswer() throws Exception {
        FAQFragment f = (FAQFragment) Host.openCategory(Host.signIn("karel", "heslo123"), CategoryNavigator.CATEGORY_FAQ);
        ExpandableListView list = (ExpandableListView) f.getView().findViewById(R.id.exListView);
        // The list texts are read through MinileaguesFragmentTest.listTexts, which builds a new
        // view for every flat position of the adapter.
        assertEquals(Arrays.asList("Sestava a přestupy", "Body a kapitán", "Miniligy"), MinileaguesFragmentTest.listTexts(list));

        // Flat position 1 is the second title; expanding it puts its two questions at flat
        // positions 2 and 3 and moves "Miniligy" to 4.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        assertEquals(Arrays.asList("Sestava a přestupy", "Body a kapitán", "Kdy dostanu body?", "Co dělá kapitán?", "Miniligy"),
                MinileaguesFragmentTest.listTexts(list));

        // Position 3 is now the second question of the expanded group.
        list.performItemClick(null, 3, list.getItemIdAtPosition(3));
        // The dialog is added later rather than during the click, so the test waits for the tag
        // before reading it.
        Host.idleUntil(() -> f.getChildFragmentManager().findFragmentByTag("Co dělá kapitán?") != null);
        DialogFragment dialog = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("Co dělá kapitán?");
        assertNotNull(dialog.getDialog());
        assertEquals("Kapitánovi se body počítají dvakrát. Kapitána vybíráte při ukládání sestavy.",
                ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString());
        dialog.getDialog().findViewById(R.id.btn_close).performClick();
        // Waits until the close button has removed the dialog fragment from the child manager.
        Host.idleUntil(() -> f.getChildFragmentManager().findFragmentByTag("Co dělá kapitán?") == null);
    }
}
