/*
 * Checks LoginParser on JSON built in the test. parseResponse reads the envelope of status,
 * status_code, api_code and either data or error, and the test expects the data object to come
 * back as a User. parseData can also be called on a bare user object, which the loop and the
 * missing-field case do. An error envelope yields an unsuccessful response that carries the
 * server's message, while a user without a required field throws ApplicationException.
 */
package cz.dornetix.fanliga.model.login.parser;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.login.entity.User;
import cz.dornetix.fanliga.model.utils.DateUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LoginParserTest {

    @Test
    public void readsUserAndMissingBirthDateMakesUnder18() throws Exception {
        APIResponse<User> r = LoginParser.instance().parseResponse(new JSONObject(
                "{\"status\":\"ok\",\"status_code\":200,\"api_code\":0,\"data\":" + user("1985-04-12") + "}"));
        assertTrue(r.isSuccess());
        assertEquals("karel", r.getData().getUsername());
        assertEquals(DateUtils.parseDate("1985-04-12"), r.getData().getBirthDate());
        // A birth date in 1985 lies well over 18 years back.
        assertTrue(r.getData().isIsOver18());

        // An empty, a blank and the literal text "null" all count as no birth date, and a user
        // without one is not over 18.
        for (String dob : new String[]{"", " ", "null"}) {
            assertFalse(dob, LoginParser.instance().parseData(new JSONObject(user(dob))).isIsOver18());
        }
    }

    @Test
    public void errorCarriesServerMessageAndMissingFieldFails() throws Exception {
        APIResponse<User> r = LoginParser.instance().parseResponse(new JSONObject(
                "{\"status\":\"error\",\"status_code\":400,\"api_code\":1,\"error\":\"Špatné heslo.\"}"));
        assertFalse(r.isSuccess());
        assertEquals("Špatné heslo.", r.getErrorMessage());

        // Without email, parseData throws ApplicationException instead of returning a user with
        // that field empty.
        JSONObject noEmail = new JSONObject(user("1985-04-12"));
        noEmail.remove("email");
        try {
            LoginParser.instance().parseData(noEmail);
            fail();
        } catch (ApplicationException expected) {
        }
    }

    private static String user(String dob) {
        return "{\"id\":\"1\",\"nickname\":\"karel\",\"email\":\"karel@example.com\",\"first_name\":\"Karel\","
                + "\"last_name\":\"Novotný\",\"dob\":\"" + dob + "\"}";
    }
}
