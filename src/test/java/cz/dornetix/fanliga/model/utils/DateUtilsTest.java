/*
 * Tests DateUtils by parsing the server's date-time and date strings and formatting them into the
 * app's date, match-date and hour-minute forms. It also tests how countdowns from milliseconds are
 * printed. Plain JUnit, with no Android runtime needed.
 */
package cz.dornetix.fanliga.model.utils;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DateUtilsTest {

    @Test
    public void readsTheServersDatesAndWritesTheAppsFormats() {
        Date kickOff = DateUtils.parseDateTime("2024-09-07 18:15:00");
        assertEquals("2024-09-07", DateUtils.getDate(kickOff));
        assertEquals("07.09.2024", DateUtils.getDateForMatches(kickOff));
        assertEquals("18:15", DateUtils.getTimeHoursMinutes(kickOff));

        assertEquals("1985-04-12", DateUtils.getDate(DateUtils.parseDate("1985-04-12")));
        // An explicit pattern reads the same day from a month-first string.
        assertEquals("1985-04-12", DateUtils.getDate(DateUtils.parseDate("04/12/1985", "MM/dd/yyyy")));
        // A date without a time makes parseDateTime return null rather than throw.
        assertNull(DateUtils.parseDateTime("2024-09-07"));
    }

    @Test
    public void formatCountdownShowsDaysOnlyWhenADayIsLeft() {
        long second = 1000, hour = 3600 * second, day = 24 * hour;
        // Hours are not zero-padded, while minutes and seconds always take two digits.
        assertEquals("2d 3:04:05", DateUtils.formatCountdown(2 * day + 3 * hour + 4 * 60 * second + 5 * second));
        // Exactly one day already shows the day part. One second less drops it.
        assertEquals("1d 0:00:00", DateUtils.formatCountdown(day));
        assertEquals("23:59:59", DateUtils.formatCountdown(day - second));
        // A negative remainder prints as zero time.
        assertEquals("0:00:00", DateUtils.formatCountdown(-5 * second));
    }
}
