/*
 * Immutable value holding a time of day, as hour and minute, plus a cycle type, with value
 * equality, hashing and a readable string form.
 */
package com.ixvetix.core;

/**
 * Object containing the elements for a schedule day
 */
public final class ScheduleDay {
    final  int mHour;
    final  int mMinute;
    final  ScheduleCycleType mCycle;

    public ScheduleDay(
        int hour,
        int minute,
        ScheduleCycleType cycle)
    {
        // Values are stored as given; neither hour nor minute has a range check.
        this.mHour = hour;
        this.mMinute = minute;
        this.mCycle = cycle;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public ScheduleCycleType getCycle() {
        return mCycle;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ScheduleDay)) {
            return false;
        }
        ScheduleDay other = (ScheduleDay) obj;
                // cycle is compared with ==, so identity decides it, and a null cycle equals only
                // another null.
                return this.mHour == other.mHour
            && this.mMinute == other.mMinute
            && this.mCycle == other.mCycle;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mHour;
        hashCode = hashCode * 31 + this.mMinute;
        // Calls cycle's hashCode directly, so hashing needs a non-null cycle; for example hour 7
        // and minute 30 give (17*31+7)*31+30 = 16584 before this step.
        hashCode = hashCode * 31 + this.mCycle.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("ScheduleDay{");
        ret.append("mHour=").append(this.mHour).append(',');
        ret.append("mMinute=").append(this.mMinute).append(',');
        ret.append("mCycle=").append(this.mCycle);
        return ret.append('}').toString();
    }
}
