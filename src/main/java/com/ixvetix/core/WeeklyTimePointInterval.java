/*
 * Immutable pair of WeeklyTimePoint values that marks a start and an end. Nothing here checks that
 * the start comes before the end or that either point is non-null.
 */
package com.ixvetix.core;

public final class WeeklyTimePointInterval {
    /*package*/ final WeeklyTimePoint mStartPoint;

    /*package*/ final WeeklyTimePoint mEndPoint;

    public WeeklyTimePointInterval(
            WeeklyTimePoint startPoint,
            WeeklyTimePoint endPoint) {
        this.mStartPoint = startPoint;
        this.mEndPoint = endPoint;
    }

    public WeeklyTimePoint getStartPoint() {
        return mStartPoint;
    }

    public WeeklyTimePoint getEndPoint() {
        return mEndPoint;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WeeklyTimePointInterval)) {
            return false;
        }
        WeeklyTimePointInterval other = (WeeklyTimePointInterval) obj;
        // Delegates to WeeklyTimePoint.equals, so two intervals match when both endpoints have the
        // same hour and minute. A null endpoint throws here.
        return mStartPoint.equals(other.mStartPoint) && mEndPoint.equals(other.mEndPoint);
    }

    @Override
    public int hashCode() {
        int __hash = 17;
        // Combines the endpoint hashes in start-then-end order, so swapping start and end
        // generally changes the hash.
        __hash = __hash * 31 + mStartPoint.hashCode();
        __hash = __hash * 31 + mEndPoint.hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        return "WeeklyTimePointInterval{" +
                "mStartPoint=" + mStartPoint +
                "," + "mEndPoint=" + mEndPoint +
        "}";
    }
}
