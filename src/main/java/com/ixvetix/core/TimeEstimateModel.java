/*
 * Holds a minute estimate as a short, a confidence type and an optional params string. Only params
 * is null-tolerant in equals and hashCode. The confidence type is compared by reference and
 * dereferenced for hashing.
 */
package com.ixvetix.core;

public final class TimeEstimateModel {

    /*package*/ final short mEstimateMinutes;
    /*package*/ final ConfidenceType mConfidenceType;
    /*package*/ final String mParams;

    public TimeEstimateModel(
            short estimateMinutes,
            ConfidenceType confidenceType,
            String params) {
        this.mEstimateMinutes = estimateMinutes;
        this.mConfidenceType = confidenceType;
        this.mParams = params;
    }

    public short getEstimateMinutes() {
        return mEstimateMinutes;
    }

    public ConfidenceType getConfidenceType() {
        return mConfidenceType;
    }

    public String getParams() {
        return mParams;
    }

    /**
     * Minutes and confidence type use ==. Params counts as equal when both are null or when their
     * string contents match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeEstimateModel)) {
            return false;
        }
        TimeEstimateModel other = (TimeEstimateModel) o;
        return
            this.mEstimateMinutes == other.mEstimateMinutes &&
            this.mConfidenceType == other.mConfidenceType &&
            ((this.mParams == null && other.mParams == null) || (this.mParams != null && this.mParams.equals(other.mParams)));
    }

    /**
     * A null params adds 0. Worked example with 30 minutes and null params: ((17*31 + 30)*31 +
     * confHash)*31 + 0 = (17267 + confHash)*31.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + ((int) mEstimateMinutes);
        hashCode = hashCode * 31 + this.mConfidenceType.hashCode();
        hashCode = hashCode * 31 + (this.mParams == null ? 0 : this.mParams.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "TimeEstimateModel{"
            + "mEstimateMinutes=" + mEstimateMinutes + ","
            + "mConfidenceType=" + mConfidenceType + ","
            + "mParams=" + mParams
        + "}";
    }

}
