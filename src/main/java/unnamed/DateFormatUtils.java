package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {
    /**
     * Return date in "smart" format, tis mean will display as:
     * - "12:00" for date in today
     * - "Monday" for date in this week
     * - "June 20" for date in this year
     * - "June 20, 2017" for the later date
     *
     * @param date date to be formatted
     * @return date formatted smartly
     */
    public static String formatSmartDate(long date) {
        // Checks run from narrowest to widest, so a date from today shows a time even though it is
        // also in this week.
        String format;
        if (isToday(date)) {
            format = "HH:mm";
        } else if (isSameWeek(date)) {
            format = "EEEE";
        } else if (isSameYear(date)) {
            format = "MMM dd";
        } else {
            format = "MMMM dd, yyyy";
        }
        return formatDate(format, date);
    }

    public static String formatShortDateTime(long date) {
        return formatDate("MMM dd, HH:mm", date);
    }

    public static String formatMonthDateTime(long date) {
        return formatDate("MMMM dd, HH:mm", date);
    }

    public static String formatFullDateTime(long date) {
        return formatDate("EEEE, MMMM dd, yyyy, HH:mm", date);
    }


    public static String formatDate(String format, long milis) {
        // Uses the default locale and time zone. The format must produce at least one character,
        // or substring(0, 1) throws. Only the first character is upper-cased, e.g. "monday"
        // becomes "Monday".
        String s = new SimpleDateFormat(format).format(new Date(milis));
        return s.substring(0, 1).toUpperCase() + s.substring(1, s.length());
    }

    /**
     * Returns true if a date located in current week
     *
     * @param date a date needs to be compared
     * @return true if this date in current week, otherwise false
     */
    public static boolean isSameWeek(long date) {
        // Week numbers follow the default locale's first day of week. The same number comes back
        // every year, so the dates must also lie less than seven days apart.
        return getWeekOfYear(date) == getWeekOfYear(System.currentTimeMillis())
                && Math.abs(System.currentTimeMillis() - date) < 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Returns true if a date located in current year
     *
     * @param date a date needs to be compared
     * @return true if this date in current year, otherwise false
     */
    public static boolean isSameYear(long date) {
        // Only the calendar year is compared.
        return getYear(date) == getYear(System.currentTimeMillis());
    }

    public static int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    public static int getWeekOfYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Returns true if a date located today
     *
     * @param date a date needs to be compared
     * @return true if this date is today, otherwise false
     */
    public static boolean isToday(long date) {
        int[] dmy = getDayMonthYear(System.currentTimeMillis());
        int[] dmy2 = getDayMonthYear(date);
        return dmy[0] == dmy2[0]
                && dmy[1] == dmy2[1]
                && dmy[2] == dmy2[2];
    }

    /**
     * Returns true if a date located yesterday
     *
     * @param date a date needs to be compared
     * @return true if this date is yesterday, otherwise false
     */
    public static boolean isYesterday(long date) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, e.g. January 1 becomes December 31
        // of the previous year.
        c.add(Calendar.DATE, -1);
        int[] dmy = getDayMonthYear(c.getTimeInMillis());
        int[] dmy2 = getDayMonthYear(date);
        return dmy[0] == dmy2[0]
                && dmy[1] == dmy2[1]
                && dmy[2] == dmy2[2];
    }

    /**
     * Returns true if both date is the same day
     *
     * @param date1 a date needs to be compared
     * @param date2 another date needs to be compared
     * @return true if both date is the same day, otherwise false
     */
    public static boolean isSameDay(long date1, long date2) {
        int[] dmy = getDayMonthYear(date1);
        int[] dmy2 = getDayMonthYear(date2);
        return dmy[0] == dmy2[0]
                && dmy[1] == dmy2[1]
                && dmy[2] == dmy2[2];
    }

    /**
     * Return a date as integer array
     * [0] day
     * [1] month
     * [2] year
     *
     * @param time a date
     * @return a date as integer array
     */
    public static int[] getDayMonthYear(final long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // MONTH is zero-based (January is 0). All fields use the default time zone, so two
        // instants are the same day only in that zone.
        return new int[]{calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)};
    }
}
