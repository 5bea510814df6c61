/*
 * Checks User.isIsOver18 at its edges, with a year counted as 365 days and no leap days.
 */
package cz.dornetix.fanliga.model.login.entity;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long HOUR = 60L * 60 * 1000;

    @Test
    public void over18CountsYearsOf365Days() {
        long now = System.currentTimeMillis();
        assertTrue(born(new Date(now - 18 * 365 * DAY)).isIsOver18());
        // One hour short of 18 × 365 days counts as under 18, so the cut falls on that exact span
        // of milliseconds, not on the calendar birthday.
        assertFalse(born(new Date(now - 18 * 365 * DAY + HOUR)).isIsOver18());
        // A birth date at the epoch is far past the limit.
        assertTrue(born(new Date(0)).isIsOver18());
        assertFalse(born(new Date()).isIsOver18());
    }

    private static User born(Date dob) {
        return new User("eva", "2", "eva@example.com", "Eva", "Malá", dob);
    }
}
