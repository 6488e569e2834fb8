/*
 * Immutable value type carrying a mission's start time, number and id, with field-by-field
 * equality, a matching hash and a readable text form.
 */
package com.ixvetix.core;

/** Mission Information. */
public final class MissionInfo {
    
    /** Mission start time */
    final int mStartTime;
    
    /** Mission number */
    final float mNMssn;
    
    /** Mission id */
    final String mMissionId;
    
    public MissionInfo(
            int startTime,
            float nMssn,
            String missionId) {
        mStartTime = startTime;
        mNMssn = nMssn;
        mMissionId = missionId;
    }
    
    /** Mission start time */
    public int getStartTime() {
        return mStartTime;
    }
    
    /** Mission number */
    public float getNMssn() {
        return mNMssn;
    }
    
    /** Mission id */
    public String getMissionId() {
        return mMissionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MissionInfo)) return false;
        MissionInfo o = (MissionInfo)obj;
        return 
            mStartTime == o.mStartTime &&
            mNMssn == o.mNMssn &&
            (mMissionId == null && o.mMissionId == null ||
                mMissionId != null && mMissionId.equals(o.mMissionId));
    }

    @Override
    public int hashCode() {
        // Combines fields with the 17/31 scheme; for startTime 5, nMssn 0.0f (bits 0) and a null
        // id: 17*31+5=532, 532*31+0=16492, 16492*31+0=511252.
        int h = 17;
        h = h * 31 + mStartTime;
        // floatToIntBits turns the float into an int so it can join the hash.
        h = h * 31 + Float.floatToIntBits(mNMssn);
        h = h * 31 + (mMissionId == null ? 0 : mMissionId.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "MissionInfo{" +
            "mStartTime=" + mStartTime + "," +
            "mNMssn=" + mNMssn + "," +
            "mMissionId=" + mMissionId +
        "}";
    }
}
