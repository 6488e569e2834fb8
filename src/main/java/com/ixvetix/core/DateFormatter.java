/*
 * Holds date formatting options: a template string, a date style, a time style, and flags for
 * relative formatting and hiding AM/PM, each of them optional. Equality and hashing compare all
 * five fields and treat two nulls as equal. The string constants at the end are template tokens
 * for use in the template.
 */
package com.ixvetix.core;

public final class DateFormatter {
    /**
     * Compared by String.equals, so templates must match exactly, including letter case; for
     * example, "mm" and "MM" differ.
     */
    final String mDateTemplate;

    final DateStyle mDateStyle;

    final DateStyle mTimeStyle;

    /**
     * Boxed, so null is a third state beside true and false, and equals keeps null distinct from
     * false.
     */
    final Boolean mDoesRelativeDateFormatting;

    final Boolean mHideAMPM;

    public DateFormatter(
            String dateTemplate,
            DateStyle dateStyle,
            DateStyle timeStyle,
            Boolean doesRelativeDateFormatting,
            Boolean hideAMPM) {
        mDateTemplate = dateTemplate;
        mDateStyle = dateStyle;
        mTimeStyle = timeStyle;
        mDoesRelativeDateFormatting = doesRelativeDateFormatting;
        mHideAMPM = hideAMPM;
    }

    public String getDateTemplate() {
        return mDateTemplate;
    }

    public DateStyle getDateStyle() {
        return mDateStyle;
    }

    public DateStyle getTimeStyle() {
        return mTimeStyle;
    }

    public Boolean getDoesRelativeDateFormatting() {
        return mDoesRelativeDateFormatting;
    }

    public Boolean getHideAMPM() {
        return mHideAMPM;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DateFormatter)) {
            return false;
        }
        DateFormatter other = (DateFormatter) o;
        // A null field matches only a null field on the other object, so a date style missing on
        // one side makes two otherwise identical formatters unequal.
        return ((mDateTemplate == null && other.mDateTemplate == null)
            || (mDateTemplate != null && mDateTemplate.equals(other.mDateTemplate)))
            && ((mDateStyle == null && other.mDateStyle == null)
            || (mDateStyle != null && mDateStyle.equals(other.mDateStyle)))
            && ((mTimeStyle == null && other.mTimeStyle == null)
            || (mTimeStyle != null && mTimeStyle.equals(other.mTimeStyle)))
            && ((mDoesRelativeDateFormatting == null && other.mDoesRelativeDateFormatting == null)
            || (mDoesRelativeDateFormatting != null && mDoesRelativeDateFormatting.equals(other.mDoesRelativeDateFormatting)))
            && ((mHideAMPM == null && other.mHideAMPM == null)
            || (mHideAMPM != null && mHideAMPM.equals(other.mHideAMPM)));
    }

    @Override
    public int hashCode() {
        // Each null field adds 0 before the next multiply by 31, so a formatter with all five
        // fields null hashes to 17 × 31^5 = 486695567.
        int h = 17;
        h = h * 31 + (mDateTemplate == null ? 0 : mDateTemplate.hashCode());
        h = h * 31 + (mDateStyle == null ? 0 : mDateStyle.hashCode());
        h = h * 31 + (mTimeStyle == null ? 0 : mTimeStyle.hashCode());
        h = h * 31 + (mDoesRelativeDateFormatting == null ? 0 : mDoesRelativeDateFormatting.hashCode());
        h = h * 31 + (mHideAMPM == null ? 0 : mHideAMPM.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "DateFormatter"
            + "{"
            + "mDateTemplate=" + mDateTemplate
            + ","
            + "mDateStyle=" + mDateStyle
            + ","
            + "mTimeStyle=" + mTimeStyle
            + ","
            + "mDoesRelativeDateFormatting=" + mDoesRelativeDateFormatting
            + ","
            + "mHideAMPM=" + mHideAMPM
            + "}";
    }

    /** Corresponds to the day-of-month template string (d). */
    public final static String DAY_OF_MONTH = "d";
    /** Corresponds to the hour template string (j). */
    public final static String HOUR = "j";
    /** Corresponds to the minute (including leading zeros) template string (mm). */
    public final static String MINUTE_PADDED = "mm";
    /** The weekday is shown as an abbreviation. */
    public final static String SHORT_WEEKDAY = "EEEEEE";
    /** The full name is shown for the weekday. */
    public final static String WIDE_WEEKDAY = "EEEE";
}
