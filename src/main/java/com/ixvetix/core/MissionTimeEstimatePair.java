package com.ixvetix.core;

public final class MissionTimeEstimatePair {
    /** the param key for this value */
    final String mParams;
    
    /** the estimated time for running a mission */
    final int mEstimateMinutes;
    
    public MissionTimeEstimatePair(
            String params,
            int estimateMinutes) {
        mParams = params;
        mEstimateMinutes = estimateMinutes;
    }
    
    /** the param key for this value */
    public String getParams() {
        return mParams;
    }
    
    /** the estimated time for running a mission */
    public int getEstimateMinutes() {
        return mEstimateMinutes;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MissionTimeEstimatePair)) return false;
        MissionTimeEstimatePair o = (MissionTimeEstimatePair)obj;
        // params is compared null-safely, so two pairs with no params and the same minutes are
        // equal.
        return 
            (mParams == null && o.mParams == null ||
                mParams != null && mParams.equals(o.mParams)) &&
            mEstimateMinutes == o.mEstimateMinutes;
    }

    @Override
    public int hashCode() {
        // Worked example: null params and 30 minutes give (17*31+0)*31+30 = 16367.
        int h = 17;
        h = h * 31 + (mParams == null ? 0 : mParams.hashCode());
        h = h * 31 + mEstimateMinutes;
        return h;
    }

    @Override
    public String toString() {
        return "MissionTimeEstimatePair{" +
            "mParams=" + mParams + "," +
            "mEstimateMinutes=" + mEstimateMinutes +
        "}";
    }
}
