/*
 * Holds an hour and a minute as plain ints. The constructor does no range checks, so any int
 * values are stored and compared as they are.
 */
package com.ixvetix.core;

/**
* A time descriptor for displaying using a 24 hour clock.
*/
public final class Time24HourDescriptor {

    /*package*/ final int mHour;
    /*package*/ final int mMinute;

    public Time24HourDescriptor(
            int hour,
            int minute) {
        this.mHour = hour;
        this.mMinute = minute;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    /**
     * Two descriptors are equal only when both the hour and the minute match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Time24HourDescriptor)) {
            return false;
        }
        Time24HourDescriptor other = (Time24HourDescriptor) o;
        return
            this.mHour == other.mHour &&
            this.mMinute == other.mMinute;
    }

    /**
     * Worked example for 13:05: (17*31 + 13)*31 + 5 = 540*31 + 5 = 16745.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + ((int) mHour);
        hashCode = hashCode * 31 + ((int) mMinute);
        return hashCode;
    }

    @Override
    public String toString() {
        return "Time24HourDescriptor{"
            + "mHour=" + mHour + ","
            + "mMinute=" + mMinute
        + "}";
    }

}
