package cz.dornetix.fanliga.model.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss") and as the app shows them.
 * A text that does not parse gives null.
 */
public class DateUtils {

    public static Date parseDate(String date) {
        return parseDate(date, "yyyy-MM-dd");
    }

    public static Date parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDateTime(String dateTime) {
        return parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String getDateForMatches(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(date);
    }

    public static String getTimeHoursMinutes(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /**
     * "H:mm:ss", with "Nd " in front when a day or more is left. A negative time gives "0:00:00".
     */
    public static String formatCountdown(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }
}
