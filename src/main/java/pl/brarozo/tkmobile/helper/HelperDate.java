/*
 * Formats and parses date strings with fresh, non-lenient SimpleDateFormat instances, turning bad
 * user input into a UserBadDataException that carries the field name. It also does day, week and
 * month arithmetic with Calendar in the default zone. getNetworkTime reads the clock of the server
 * at the configured API address.
 */
package pl.brarozo.tkmobile.helper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.exceptions.UserBadDataException;

/**
 * Date formatting, parsing and calendar arithmetic in the device's time zone.
 */
public class HelperDate {

    private static String format(Date date, String pattern) {
        // A null date formats as "" without throwing, and a new formatter per call keeps threads
        // from sharing SimpleDateFormat state.
        if (date == null)
            return "";
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String DateToYYYY_MM(Date date) {
        return format(date, "yyyy-MM");
    }

    public static String DateToYYYY_MM_DD(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String DateToYYYY_MM_DD_HH_mm(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    public static String DateToYYYY_MM_DD_HH_mm_ss(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String DateToHH_mm(Date date) {
        return format(date, "HH:mm");
    }

    private static Date parse(String value, String pattern) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // Non-lenient, so impossible values such as month 13 or a 30th of February throw instead
        // of rolling over.
        dateFormat.setLenient(false);
        return dateFormat.parse(value);
    }

    /**
     * An empty text gives null; a text that does not fit the pattern is refused with the field's name.
     */
    public static Date StringToDate(String value, String pattern, String fieldName) {
        // Blank input means no date and returns null; text that does not fit the pattern throws
        // with the "DATE" type code.
        if (value == null || value.trim().equals(""))
            return null;
        try {
            return parse(value.trim(), pattern);
        } catch (ParseException e) {
            throw new UserBadDataException(value, fieldName, "DATE", "Błędny format daty: " + fieldName);
        }
    }

    public static Date YYYY_MM_DDToDate(String value, String fieldName) {
        Date date = StringToDate(value, "yyyy-MM-dd", fieldName);
        if (date == null)
            throw new UserBadDataException(value, fieldName, "DATE", "Podaj datę: " + fieldName);
        return date;
    }

    public static Date HH_MMToDate(String value, String fieldName) {
        // Needs the full "yyyy-MM-dd HH:mm" form, so a bare "12:30" does not fit the pattern and
        // throws.
        Date date = StringToDate(value, "yyyy-MM-dd HH:mm", fieldName);
        if (date == null)
            throw new UserBadDataException(value, fieldName, "DATE", "Podaj czas: " + fieldName);
        return date;
    }

    public static boolean validateDate(String value) {
        try {
            // The length check is needed because parse reads only a leading match and ignores
            // trailing text, so a valid date followed by extra characters would otherwise pass.
            return value != null && value.length() == 10 && parse(value, "yyyy-MM-dd") != null;
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean validateDateAndTime(String value) {
        try {
            return value != null && value.length() == 16 && parse(value, "yyyy-MM-dd HH:mm") != null;
        } catch (ParseException e) {
            return false;
        }
    }

    public static void validate_date_length(String value, String fieldName) {
        // Checks the length only: any 10-character text passes, and its content is left to the
        // parsers above.
        if (value == null || value.length() != 10)
            throw new UserBadDataException(value, fieldName, "DATE", fieldName + ": podaj datę w formacie RRRR-MM-DD");
    }

    public static void validate_time_length(String value, String fieldName) {
        if (value == null || value.length() != 5)
            throw new UserBadDataException(value, fieldName, "TIME", fieldName + ": podaj czas w formacie GG:MM");
    }

    private static Date add(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries into larger fields and clamps the day, so adding one month to a
        // 31st lands on the last day of a 30-day month.
        c.add(field, amount);
        return c.getTime();
    }

    public static Date addMinutesToDate(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    public static Date addDayToDate(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonths(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date setTime(Date date, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        // Milliseconds are cleared too, so two dates set to the same time compare equal.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Local midnight of the date's day.
     */
    public static Date removeTime(Date date) {
        return setTime(date, 0, 0, 0);
    }

    public static Date getFirtDayOfMonthDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Only the day changes; the time of day is kept.
        return c.getTime();
    }

    public static Date getLastDayOfMonthDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // getActualMaximum gives the length of that month, for example 28 or 29 for February and
        // 31 for July.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * Monday of the date's week.
     */
    public static Date getFirstDayWeekDate(Date date) {
        // Moves back by getDayWeekNumber minus 1 days and keeps the time of day: a Wednesday (3)
        // moves back 2 days.
        return addDayToDate(date, 1 - getDayWeekNumber(date));
    }

    /**
     * Sunday of the date's week.
     */
    public static Date getLastDayWeekDate(Date date) {
        return addDayToDate(date, 7 - getDayWeekNumber(date));
    }

    public static int getMonthFromDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar months start at 0, so January returns 1.
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getYearFromDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    /**
     * Monday is 1 and Sunday is 7.
     */
    public static int getDayWeekNumber(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar counts Sunday as 1 through Saturday as 7. Adding 5, taking mod 7 and adding 1
        // shifts that, so Sunday (1) gives 6 % 7 + 1 = 7 and Monday (2) gives 7 % 7 + 1 = 1.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /**
     * The time of the back-office server, from the Date header of its answer; call it off the main
     * thread.
     */
    public static long getNetworkTime() throws IOException {
        // An empty configured URL makes new URL throw MalformedURLException, which is an
        // IOException.
        String apiUrl = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_API_URL, "");
        HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl).openConnection();
        try {
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the HEAD request; getDate then reads the Date header, and
            // returns 0 when the server sent none.
            connection.getResponseCode();
            long serverTime = connection.getDate();
            if (serverTime == 0)
                throw new IOException("Brak czasu serwera");
            return serverTime;
        } finally {
            connection.disconnect();
        }
    }
}
