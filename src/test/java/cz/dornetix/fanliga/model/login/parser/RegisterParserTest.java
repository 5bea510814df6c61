/*
 * Checks that RegisterParser reads the users_login and users objects into two separate parts of
 * RegisterData, each with its own email and status, and that it parses the users part's
 * confirm_deadline_date as a date and time.
 */
package cz.dornetix.fanliga.model.login.parser;

import cz.dornetix.fanliga.model.login.entity.RegisterData;
import cz.dornetix.fanliga.model.utils.DateUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RegisterParserTest {

    @Test
    public void keepsLoginAndUserPartsApartAndReadsDeadline() throws Exception {
        // Both objects use the same keys, email and status, with different values, so a parser
        // that read the wrong object would fail the assertions; the empty password and the empty
        // other_data string are accepted.
        RegisterData d = RegisterParser.instance().parseData(new JSONObject(
                "{\"users_login\":{\"email\":\"login@example.com\",\"login_string\":\"login@example.com\",\"password\":\"\","
                        + "\"login_type_id\":1,\"status\":3},"
                        + "\"users\":{\"email\":\"user@example.com\",\"nickname\":\"nova\","
                        + "\"confirm_deadline_date\":\"2030-05-06 07:08:09\",\"status\":0},\"other_data\":\"\"}"));
        assertEquals("login@example.com", d.getUsersLogin().getmEmail());
        assertEquals(3, d.getUsersLogin().getmStatus());
        assertEquals("user@example.com", d.getUsers().getmEmail());
        assertEquals(0, d.getUsers().getmStatus());
        // The expected deadline comes from DateUtils.parseDateTime itself, so the test compares
        // against the same conversion instead of a hand-built Date.
        assertEquals(DateUtils.parseDateTime("2030-05-06 07:08:09"), d.getUsers().getmConfirmDeadline());
    }
}
