/*
 * Immutable integer setting that records whether the value is supported, whether it has been
 * initialized, and the int value itself; all three are primitives, so equals and hashCode need no
 * null handling.
 */
package com.ixvetix.core;

final public class IntegerSetting {

    final boolean mIsSupported;
    final boolean mIsInitialized;
    final int mValue;

    public IntegerSetting(
        boolean isSupported,
        boolean isInitialized,
        int value) {

        mIsSupported = isSupported;
        mIsInitialized = isInitialized;
        mValue = value;
    }

    public boolean getIsSupported() {
        return mIsSupported;
    }

    public boolean getIsInitialized() {
        return mIsInitialized;
    }

    public int getValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IntegerSetting)) {
            return false;
        }

        IntegerSetting that = (IntegerSetting) obj;
        // Equal values still compare unequal unless both flags match too, so an uninitialized 0
        // differs from an initialized 0.
        return this.mIsSupported == that.mIsSupported &&
            this.mIsInitialized == that.mIsInitialized &&
            this.mValue == that.mValue;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + (mIsSupported ? 1 : 0);
        hashCode = hashCode * 31 + (mIsInitialized ? 1 : 0);
        // Example: (true, false, 5) gives 17*31+1 = 528, then 528*31+0 = 16368, then 16368*31+5 =
        // 507413.
        hashCode = hashCode * 31 + mValue;
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("IntegerSetting{")
            .append("mIsSupported=").append(mIsSupported).append(",")
            .append("mIsInitialized=").append(mIsInitialized).append(",")
            .append("mValue=").append(mValue)
            .append("}");
        return sb.toString();
    }
}
