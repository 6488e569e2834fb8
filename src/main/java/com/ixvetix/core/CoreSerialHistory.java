/*
 * Records a serial number together with a long effectiveFrom value, with equality and hashing on
 * both fields.
 */
package com.ixvetix.core;

public final class CoreSerialHistory {
    /**
     * Must not be null, because equals and hashCode call its methods.
     */
    final String mSerialNumber;

    final long mEffectiveFrom;

    public CoreSerialHistory(
            String serialNumber,
            long effectiveFrom) {
        mSerialNumber = serialNumber;
        mEffectiveFrom = effectiveFrom;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public long getEffectiveFrom() {
        return mEffectiveFrom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CoreSerialHistory)) {
            return false;
        }
        CoreSerialHistory other = (CoreSerialHistory) o;
        return this.mSerialNumber.equals(other.mSerialNumber)
            && this.mEffectiveFrom == other.mEffectiveFrom;
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mSerialNumber.hashCode();
        // Folds the long into an int by XORing its high and low halves; for example, effectiveFrom
        // 4294967297 has both halves equal to 1, so this step adds 0.
        h = h * 31 + (int) (mEffectiveFrom ^ (mEffectiveFrom >>> 32));
        return h;
    }

    @Override
    public String toString() {
        return "CoreSerialHistory"
            + "{"
            + "mSerialNumber=" + mSerialNumber
            + ","
            + "mEffectiveFrom=" + mEffectiveFrom
            + "}";
    }
}
