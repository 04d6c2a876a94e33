package com.valmeto.pcsf.common.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Provides convenience methods to construct, format, and parse dates for PCS Framework.
 */
 public final class DateUtility
{
    /**
     * Milliseconds per day.
     */
    public static final long MILLISECONDS_PER_DAY = 86400000;

    /**
     * Locale.US on the formats below keeps month abbreviations in English (Jan, Feb, ...)
     * regardless of the JVM locale, so written strings parse back the same way.
     */
    private static final String DATE_FORMAT = "yyyy-MMM-dd";
    private static final String TIME_FORMAT = "yyyy-MMM-dd HH:mm:ss";
    private static final String MILLIS_FORMAT = "yyyy-MMM-dd HH:mm:ss.SSS";

    // Keep constructor private to prevent instantiation.
    private DateUtility() { super(); }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.US);
    private static SimpleDateFormat millisFormat = new SimpleDateFormat(MILLIS_FORMAT, Locale.US);

    /**
     * Add days to a date.
     *
     * @param date original date.
     * @param daysToAdd number of days to add.
     * @return new date that is daysToAdd greater than date.
     */
     public static Date addDays(Date date, int daysToAdd)
    {
        // The int is widened to long before multiplying, so large day counts do not overflow int:
        // 2 days adds 172800000 ms. Whole 24-hour spans are added, not calendar days.
        return (new Date(date.getTime() + daysToAdd * MILLISECONDS_PER_DAY));
    }

    /**
     * Convert String to a Date.
     *
     * @param strDateTime - the string - may be null or empty.
     *
     * @return the parsed Date, or null if the string is null, empty or cannot be parsed.
     */
     public static synchronized Date toDate(String strDateTime)
    {
        Date dateTime = null;

        if (strDateTime != null && strDateTime.length() > 0)
        {
            // Try the longest pattern first. SimpleDateFormat.parse stops once its pattern is
            // matched and ignores trailing text, so trying the date-only pattern first would
            // accept a full timestamp and drop its time part.
            try { dateTime = millisFormat.parse(strDateTime); }
            catch (ParseException pe)
            {
                try { dateTime = timeFormat.parse(strDateTime); }
                catch (ParseException pe2)
                {
                    try { dateTime = dateFormat.parse(strDateTime); }
                    catch (ParseException pe3) { dateTime = null; }
                }
            }
        }

        // Null for null, empty, or text that matches none of the three patterns.
        return (dateTime); 
    }

    /**
     * Convert Date to date dependent String. String format is "yyyy-MMM-dd".
     *
     * @param dateTime - the date - never null.
     *
     * @return String representation of a date.
     */
    public static synchronized String toDateString(Date dateTime)
    {
        return (dateFormat.format(dateTime)); 
    }

    /**
     * Convert Date to String. String format is "yyyy-MMM-dd HH:mm:ss.SSS".
     *
     * @param dateTime - the date - never null.
     *
     * @return String representation of a date.
     */
    public static synchronized String toMillisString(Date dateTime)
    {
        return (millisFormat.format(dateTime)); 
    }

    /**
     * Convert Date to String. String format is "yyyy-MMM-dd HH:mm:ss".
     *
     * @param dateTime - the date - never null.
     *
     * @return String representation of a date.
     */
     public static synchronized String toTimeString(Date dateTime)
     { return (timeFormat.format(dateTime));}

    /**
     * Convert Date to String using a specific pattern.
     *
     * @param dateTime - the date - never null.
     * @param pattern - the pattern - never null.
     *
     * @return String representation of a date.
     */
     public static String toPattern(Date dateTime, String pattern)
     { return (new SimpleDateFormat(pattern, Locale.US).format(dateTime));}

    /**
     * Get today's date at midnight.
     *
     * @return date - today's date at midnight
     */
     public static Date today() { return DateUtility.midnight(System.currentTimeMillis());}

    /** Get midnight of a date.
     *
     * @param tstamp - timestamp from which to calculate midnight.
     *
     * @return date - the date of the timestamp at midnight
     */
     public static Date midnight(long tstamp)
     {
         // Calendar.getInstance uses the JVM default time zone, so "midnight" is local midnight in
         // that zone.
         Calendar cal = Calendar.getInstance();
         cal.setTimeInMillis(tstamp);
         cal.set(Calendar.HOUR_OF_DAY, 0);
         cal.set(Calendar.MINUTE, 0);
         cal.set(Calendar.SECOND, 0);
         cal.set(Calendar.MILLISECOND, 0);
         return cal.getTime(); 
     }
}
