package com.ixvetix.core.platform.utils;

import android.content.Context;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtils {

    private static final String LOG_TAG = "DateTimeUtils";

    public static final int MINUTES_IN_HOUR = 60;

    public static final String TIME_FORMAT_PATTERN_IN_AM_PM_FORMAT = "h:mm a";
    public static final String TIME_FORMAT_PATTERN_IN_24_HOUR_FORMAT = "H:mm";
    public static final String DATE_FORMAT_PATTERN = "EEEE hh:mma MMMM d, yyyy";

    public static final String DATE_FORMAT_PATTERN_LEGAL_CONSENT_DATE_DISPLAY = "yyyy-MM-dd";

    public static final String DATE_FORMAT_PATTERN_GIGYA_LEGAL_CONSENT_DATE = "yyyy-MM-dd'T'HH:mm:ss";

    public static final String TIME_FORMAT_NO_PERIOD_HOUR_12 = "hh:mm";
    public static final String TIME_FORMAT_NO_PERIOD_HOUR_24 = "HH:mm";

    public static final String DATE_FORMAT_FLOORPLAN_UPDATE_TIME = "hh:mma, MMM d";

    public static final int NUMBER_OF_DAYS_IN_WEEK = 7;

    public static final int MIN_TO_MS_MULTIPLIER = 60000;

    public static final int SECONDS_IN_MINUTE = 60;

    /**
     * Method to convert a date string from "yyyy-MM-dd" into "MMMM d, yyyy".
     *
     * @param dateStringToBeFormated String to be formatted
     * @return the formatted date, or null if the input could not be parsed
     */
    public static String convertDateStringFormat(String dateStringToBeFormated) {
        String formattedDate = null;
        // New formatters on each call, in the default locale and time zone; SimpleDateFormat keeps
        // internal state and is not thread-safe.
        DateFormat originalDateString = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formattedDateString = new SimpleDateFormat("MMMM d, yyyy");
        try {
            // Only a ParseException is caught and gives null; a null argument is not handled here.
            Date convertedDate = originalDateString.parse(dateStringToBeFormated);
            formattedDate = formattedDateString.format(convertedDate);
        } catch (ParseException e) {
            Log.e(LOG_TAG, "Exception while converting robot birthdate, expected format is 'yyyy-MM-dd'");
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Method to convert Date into String on formatting If user's time format
     * setting is 24 hours, then the time stamp on some action (ex schedule) on
     * that date comes in 24 hour format else, it is in 12 hour format suffixed
     * with AM PM
     *
     * @param context The application context
     * @param date    The Date instance
     * @return formatted String
     */
    public static String convertDateToDayOrDateFormat(Context context, Date date) {
        String result;
        LocalDateTime dateToConvert = LocalDateTime.fromDateFields(date);
        // Both values are wall-clock fields in the default zone, so the day comparison below uses
        // the device's local calendar.
        LocalDateTime currentDate = new LocalDateTime(DateTimeZone.getDefault());
        String timePattern = TIME_FORMAT_PATTERN_IN_AM_PM_FORMAT;
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            timePattern = TIME_FORMAT_PATTERN_IN_24_HOUR_FORMAT;
        }

        DateTimeFormatter formatter = DateTimeFormat.forPattern(timePattern);

        // Index 0 is today, 1 is yesterday and 2 to 6 give the weekday name; older or future dates
        // fall through to the month-day form.
        for (int index = 0; index < DateTimeUtils.NUMBER_OF_DAYS_IN_WEEK; index++) {
            LocalDateTime dayToCompare = currentDate.minusDays(index);

            if (dateToConvert.toLocalDate().equals(dayToCompare.toLocalDate())) {
                String time = formatter.print(dateToConvert);
                if (index == 0) {
                    result = DynamicResourcesUtils.getFormattedString(context, "today_with_date", time);
                } else if (index == 1) {
                    result = DynamicResourcesUtils.getFormattedString(context, "yesterday_with_date", time);
                } else {
                    result = DynamicResourcesUtils.getFormattedString(context, "day_comma_time", dayToCompare.dayOfWeek()
                            .getAsText(Locale.getDefault()), time);
                }
                return result;
            }
        }

        // Example output is "March 5, 14:30" with no year.
        result = dateToConvert.monthOfYear().getAsText(Locale.getDefault()) + " " + dateToConvert.dayOfMonth().getAsText()
                + ", " + formatter.print(dateToConvert);

        return result;
    }

    /**
     * Method to get the date text.
     *
     * @param timestamp Time in seconds since epoch
     * @param context   the application context
     */
    public static String convertTimeStampToRelativeTime(Context context, long timestamp) {
        // The timestamp is in seconds, so 1,700 becomes 1,700,000 ms.
        DateTime dateTime = new DateTime(timestamp * 1000, DateTimeZone.getDefault());
        DateTime dateTimeNow = DateTime.now();
        // Counts calendar days between midnights, so 23:59 yesterday against 00:01 today is 1; a
        // future timestamp gives a negative count.
        int days = Days.daysBetween(dateTime.withTimeAtStartOfDay(), dateTimeNow.withTimeAtStartOfDay()).getDays();

        String dateText;

        switch (days) {
            case 0:
                dateText = DynamicResourcesUtils.getString(context, "today");
                break;

            case 1:
                dateText = DynamicResourcesUtils.getString(context, "yesterday");
                break;

            case 2:
                // The days argument is always 2 here.
                dateText = DynamicResourcesUtils.getFormattedString(context, "day_before_yesterday", days);
                break;

            default:
                // Counts of 29 or more, or negative ones, show the date.
                if (days >= 3 && days <= 28) {
                    dateText = DynamicResourcesUtils.getFormattedString(context, "number_of_days_ago", days);
                } else {
                    // The default locale is used, so month names follow the device language.
                    DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("MMM d"); // ex: Jan 5
                    dateText = dateFormatter.print(dateTime);
                }
                break;
        }
        return dateText;
    }

    /**
     * Method to convert time (hours, minutes) to milliseconds
     *
     * @param hours   number of hours
     * @param minutes number of minutes
     */
    public static long convertTimeToMs(int hours, int minutes) {
        // For example, 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms.
        return TimeUnit.MILLISECONDS.convert(hours, TimeUnit.HOURS)
                + TimeUnit.MILLISECONDS.convert(minutes, TimeUnit.MINUTES);
    }

    /**
     * Returns today, yesterday, a weekday name for 2 to 6 days back, and otherwise "MMM yyyy".
     */
    public static String getDateWithBriefDetailFormat(Context context, Date date) {

        Calendar givenDate = Calendar.getInstance();
        givenDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();

        if (givenDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)
                && givenDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
            // show today for current date
            return DynamicResourcesUtils.getString(context, "today");

        } else {

            // Moves currentDate to yesterday; comparing YEAR as well keeps Jan 1 against Dec 31 of
            // the year before correct.
            currentDate.add(Calendar.DAY_OF_YEAR, -1);

            if (givenDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)
                    && givenDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
                // show yesterday for one day before
                return DynamicResourcesUtils.getString(context, "yesterday");

            } else {

                // Today and yesterday have already returned, so only offsets 2 to 6 can match
                // here.
                for (int i = 0; i < DateTimeUtils.NUMBER_OF_DAYS_IN_WEEK; i++) {
                    // each day of the past week, counted from today
                    Calendar dayToCompare = Calendar.getInstance();
                    dayToCompare.add(Calendar.DAY_OF_YEAR, -i);

                    if (givenDate.get(Calendar.DAY_OF_YEAR) == dayToCompare.get(Calendar.DAY_OF_YEAR)
                            && givenDate.get(Calendar.YEAR) == dayToCompare.get(Calendar.YEAR)) {
                        // show day for current date of week
                        return (String) android.text.format.DateFormat.format("EEEE", givenDate);

                    }
                }

                // Older and future dates show only month and year.
                String year = (String) android.text.format.DateFormat.format("yyyy", givenDate);
                String month = (String) android.text.format.DateFormat.format("MMM", givenDate);

                return month + " " + year;
            }
        }
    }

    /**
     * Method to format an hour minute time quantity into a string using the default joiner
     * key for combining the hours and minutes.
     *
     * @param minutes the time quantity in minutes
     * @param context the application context
     * @return the formatted time quantity as a string
     */
    public static String getHoursMinutesString(int minutes, Context context) {
        return getHoursMinutesString(minutes, "commonlabeldurationduration_joinerHoursMinutes", context);
    }

    /**
     * Method to format an minute second time quantity into a string using the given keyString
     * for combining the minutes and seconds.
     *
     * @param seconds   the time quantity in seconds
     * @param keyString the keyString for formatting the time
     * @param context   the application context
     * @return the formatted time quantity as a string
     */
    public static String getMinutesSecondsString(int seconds, String keyString, Context context) {

        // Under a minute, only the seconds text is used; 0 gives the plural form for 0.
        if (seconds < SECONDS_IN_MINUTE) {
            return DynamicResourcesUtils.getFormattedPluralString(context, "time_seconds", seconds, seconds).toLowerCase();
        }

        // For example, 125 s gives 2 min and 5 s.
        int totalMinutes = seconds / SECONDS_IN_MINUTE;
        int totalSeconds = seconds % SECONDS_IN_MINUTE;

        String minuteString = DynamicResourcesUtils.getFormattedPluralString(context, "time_minutes", totalMinutes, totalMinutes)
                .toLowerCase();
        String secondsString = DynamicResourcesUtils.getFormattedPluralString(context, "time_seconds", totalSeconds, totalSeconds)
                .toLowerCase();

        // Whole minutes drop the seconds part, so 120 s yields only the minutes text.
        if (totalSeconds != 0) {
            return DynamicResourcesUtils.getFormattedString(context, keyString, minuteString, secondsString);
        } else {
            return minuteString;
        }
    }

    /**
     * Method to convert timezone of calendar timestamps to a new timezone.
     * @param timestamp the timestamp to convert
     * @param inFormat the input timestamp format
     * @param outFormat the output timestamp format
     * @param from the timezone to convert from
     * @param to the timezone to convert to
     *
     * @return the converted timestamp
     */
    public static String convertTimeZone(String timestamp, String inFormat,
                                         String outFormat, TimeZone from, TimeZone to) {
        // Any failure, including a bad pattern or a parse error, returns "" rather than null.
        DateFormat df = new SimpleDateFormat(inFormat);
        SimpleDateFormat destFormat = new SimpleDateFormat(outFormat);
        String res;
        try {
            // The source zone must be set before parse so the input is read in that zone.
            df.setTimeZone(from);
            Date date = df.parse(timestamp);
            destFormat.setTimeZone(to);
            res = destFormat.format(date);
        } catch(Exception e){
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    /**
     * Method to format an hour minute time quantity into a string, given a keyString containing
     * the delimiter format between the hours and minutes.
     *
     * @param minutes   the time quantity in minutes
     * @param keyString the keyString for formatting the time
     * @param context   the application context
     * @return the formatted time quantity as a string
     */
    public static String getHoursMinutesString(int minutes, String keyString, Context context) {
        // Values under 60, negatives included, give only the minutes text.
        if (minutes < MINUTES_IN_HOUR) {
            return DynamicResourcesUtils.getFormattedPluralString(context, "time_minutes", minutes, minutes).toLowerCase();
        }

        // For example, 90 gives 1 h and 30 min; 120 gives the hours text alone.
        int totalHours = minutes / MINUTES_IN_HOUR;
        int totalMinutes = minutes % MINUTES_IN_HOUR;

        String hourString = DynamicResourcesUtils.getFormattedPluralString(context, "time_hours", totalHours, totalHours)
                .toLowerCase();
        String minuteString = DynamicResourcesUtils.getFormattedPluralString(context, "time_minutes", totalMinutes, totalMinutes)
                .toLowerCase();

        if (totalMinutes != 0) {
            return DynamicResourcesUtils.getFormattedString(context, keyString, hourString, minuteString);
        } else {
            return hourString;
        }
    }
}
