/*
 * Converts dates and times to and from two fixed patterns: year-month-day, and 24-hour
 * hours:minutes:seconds. Each call makes its own SimpleDateFormat, so no instance of that
 * non-thread-safe class is shared between threads.
 */
package app.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The text forms of the dates and times that custom properties store.
 */
public class DateFormats
{
    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "HH:mm:ss";

    public static String formatDate(Date date)
    {
        return new SimpleDateFormat(DATE).format(date);
    }

    public static String formatTime(Date time)
    {
        return new SimpleDateFormat(TIME).format(time);
    }

    /** The date of the text, or null when it is not one. */
    public static Date parseDate(String text)
    {
        return parse(DATE, text);
    }

    /** The time of the text, or null when it is not one. */
    public static Date parseTime(String text)
    {
        return parse(TIME, text);
    }

    private static Date parse(String pattern, String text)
    {
        // Null, empty or blank text gives null without parsing.
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects fields out of range, so a month of 13 gives null instead of
        // rolling over into the next year.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text.trim(), position);
        // The parse must consume all of the trimmed text, so trailing characters, as in
        // "12:30:00x", leave the index short and give null.
        return position.getIndex() == text.trim().length() ? date : null;
    }
}
