package com.zennetro.kay.youchat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the app shows them. Moments carry their time in seconds; callers append "000" and
 * parse the result with parseMillis.
 */
public class DateUtils {

    /**
     * @return the milliseconds in text, or 0 when it is no number
     */
    public static long parseMillis(String millis) {
        try {
            return Long.parseLong(millis.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * A past time relative to now ("5 minutes ago", "2 days ago"), or its date when older than a
     * week.
     */
    public static String formatTime(long millis) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static int getYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Now, as a list's "last updated" label shows it.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }
}
