/*
 * Immutable hour and minute pair that is compared field by field. The constructor stores the
 * values as given, with no range check.
 */
package com.ixvetix.core;

public final class WeeklyTimePoint {
    /*package*/ final int mHour;

    /*package*/ final int mMinute;

    public WeeklyTimePoint(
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

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WeeklyTimePoint)) {
            return false;
        }
        WeeklyTimePoint other = (WeeklyTimePoint) obj;
        return mHour == other.mHour && mMinute == other.mMinute;
    }

    @Override
    public int hashCode() {
        // Example: hour 8 and minute 30 give 17*31+8 = 535, then 535*31+30 = 16615.
        int __hash = 17;
        __hash = __hash * 31 + Integer.hashCode(mHour);
        __hash = __hash * 31 + Integer.hashCode(mMinute);
        return __hash;
    }

    @Override
    public String toString() {
        return "WeeklyTimePoint{" +
                "mHour=" + mHour +
                "," + "mMinute=" + mMinute +
        "}";
    }
}
