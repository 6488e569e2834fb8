/*
 * Immutable pair of a number style and an Integer limit on fraction digits. Either field may be
 * null, and equality, hashing and text output all handle that case.
 */
package com.ixvetix.core;

/**
 * Format for number strings.
 */
public final class NumberFormatter {
    /*package*/ final NumberStyle mStyle;
    /*package*/ final Integer mMaximumFractionalDigits;

    public NumberFormatter(
            NumberStyle style,
            Integer maximumFractionalDigits) {
        this.mStyle = style;
        this.mMaximumFractionalDigits = maximumFractionalDigits;
    }

    public NumberStyle getStyle() {
        return mStyle;
    }

    public Integer getMaximumFractionalDigits() {
        return mMaximumFractionalDigits;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NumberFormatter)) {
            return false;
        }
        NumberFormatter other = (NumberFormatter) o;
        // Two null fields count as equal to each other, while a null field and a non-null field
        // never do; non-null fields use their own equals.
        return (this.mStyle == null ? other.mStyle == null : this.mStyle.equals(other.mStyle))
                && (this.mMaximumFractionalDigits == null ? other.mMaximumFractionalDigits == null : this.mMaximumFractionalDigits.equals(other.mMaximumFractionalDigits));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // A null field adds 0, so a formatter with both fields null hashes to 17*31*31 = 16337.
        hashCode = hashCode * 31 + (this.mStyle == null ? 0 : this.mStyle.hashCode());
        hashCode = hashCode * 31 + (this.mMaximumFractionalDigits == null ? 0 : this.mMaximumFractionalDigits.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "NumberFormatter{"
                + "mStyle=" + mStyle + ","
                + "mMaximumFractionalDigits=" + mMaximumFractionalDigits
                + "}";
    }
}
