/*
 * Turns a nullable date into grid-cell text through DateFormats; only Boolean.TRUE leaves out the
 * time, and a null dateOnly counts as false.
 */
package app.ui;

import java.util.Date;

import app.util.DateFormats;

/**
 * The text a grid cell shows for a date field.
 */
public class DateFormatter
{
    /**
     * The date alone when dateOnly is TRUE, else the date and its time; "" for no date.
     */
    public static String format(Date date, Boolean dateOnly)
    {
        if (date == null) {
            return "";
        }
        if (Boolean.TRUE.equals(dateOnly)) {
            return DateFormats.formatDate(date);
        }
        return DateFormats.formatDate(date) + " " + DateFormats.formatTime(date);
    }
}
