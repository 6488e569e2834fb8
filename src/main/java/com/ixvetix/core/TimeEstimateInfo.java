/*
 * Pairs a short estimate with a confidence value. The confidence is compared by reference and
 * dereferenced for hashing, so it must be non-null.
 */
package com.ixvetix.core;

public final class TimeEstimateInfo {

    /*package*/ final short mEstimate;
    /*package*/ final ConfidenceType mConfidence;

    public TimeEstimateInfo(
            short estimate,
            ConfidenceType confidence) {
        this.mEstimate = estimate;
        this.mConfidence = confidence;
    }

    public short getEstimate() {
        return mEstimate;
    }

    public ConfidenceType getConfidence() {
        return mConfidence;
    }

    /**
     * Both fields use ==. The short compares by value, and the confidence compares by identity.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeEstimateInfo)) {
            return false;
        }
        TimeEstimateInfo other = (TimeEstimateInfo) o;
        return
            this.mEstimate == other.mEstimate &&
            this.mConfidence == other.mConfidence;
    }

    /**
     * Widening the short keeps its sign, so an estimate of -1 adds -1. Worked example with
     * estimate 10: (17*31 + 10)*31 + confHash = 16647 + confHash.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + ((int) mEstimate);
        hashCode = hashCode * 31 + this.mConfidence.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "TimeEstimateInfo{"
            + "mEstimate=" + mEstimate + ","
            + "mConfidence=" + mConfidence
        + "}";
    }

}
