/*
 * Formatting operations that the platform implements for the native core. The class declares no
 * native proxy, so every method here is implemented on the Java side.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * The platform's date and time formatting.
 */
public abstract class DateFormatHandler {
    /**
     * timestamp is an int here but a long in formatTimestampWithFormatter, so only the latter
     * accepts values outside the int range.
     */
    public abstract String formatTimestamp(int timestamp, DateStyle dateStyle, DateStyle timeStyle, boolean relativeFormatRequired);

    public abstract String formatTimestampUTC(int timestamp, DateStyle dateStyle, DateStyle timeStyle, boolean relativeFormatRequired);

    public abstract String formatTime(int hour, int minute);

    public abstract int convertTimeToInt(String time);

    /**
     * Takes minutes as a long, unlike formatTime, which takes separate int hour and minute values.
     */
    public abstract String formatEstimateTime(long minutes);

    public abstract String formatTimeToHourMinutesDisplay(long minutes);

    public abstract String formatDaysOfTheWeek(ArrayList<Integer> days, boolean shouldConsolidateDays);

    public abstract String formatDaysOfTheWeekLongFormat(ArrayList<Integer> days, boolean shouldConsolidateDays);

    public abstract ArrayList<Integer> convertStringToDays(String formattedDays);

    public abstract int retrieveCurrentDay();

    public abstract String getNextTimeText();

    public abstract String getTimeInHoursOrMinutes(long minutes);

    public abstract String formatTimestampWithFormatter(long timestamp, DateFormatter formatter);

    public abstract Time24HourDescriptor getEndTimeFromStartAndDurationTime(Time24HourDescriptor startTime, int duration);

    public abstract int getDurationFromStartAndEndTime(Time24HourDescriptor startTime, Time24HourDescriptor endTime);
}
