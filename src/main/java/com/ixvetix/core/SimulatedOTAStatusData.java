/*
 * Pairs a simulated OTA priority with a progress flag as a value object. Equals and hashCode both
 * use the two fields, so the same pair always compares and hashes equal.
 */
package com.ixvetix.core;

public final class SimulatedOTAStatusData {
    /*package*/ final Priority mOtaPriority;
    /*package*/ final boolean mIsOTAProgressStatus;

    public SimulatedOTAStatusData(
            Priority otaPriority
            , boolean isOTAProgressStatus
    ) {
        this.mOtaPriority = otaPriority;
        this.mIsOTAProgressStatus = isOTAProgressStatus;
    }

    public Priority getOtaPriority() {
        return mOtaPriority;
    }
    public boolean getIsOTAProgressStatus() {
        return mIsOTAProgressStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SimulatedOTAStatusData))
            return false;
        SimulatedOTAStatusData other = (SimulatedOTAStatusData) o;
        // The priority is matched by reference with ==. A null priority passes here but makes
        // hashCode throw.
        return this.mOtaPriority == other.mOtaPriority
            && this.mIsOTAProgressStatus == other.mIsOTAProgressStatus;
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + this.mOtaPriority.hashCode();
        // With a priority hashing to h and the flag true, the result is (17 * 31 + h) * 31 + 1 =
        // 16338 + 31h. A false flag gives 16337 + 31h.
        ret = 31 * ret + (this.mIsOTAProgressStatus ? 1 : 0);
        return ret;
    }

    @Override
    public String toString() {
        return "SimulatedOTAStatusData"
            + "{mOtaPriority=" + this.mOtaPriority
            + ",mIsOTAProgressStatus=" + this.mIsOTAProgressStatus
            + "}";
    }
}
