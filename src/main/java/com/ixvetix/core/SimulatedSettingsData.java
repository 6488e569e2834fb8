/*
 * Holds three simulated flags (evacuation allowed, refill allowed, and starting a mission with a
 * full bin supported) plus an optional pad category. Equals and hashCode cover all four fields.
 * Only the pad category may be null, and both methods treat a null there as a valid value.
 */
package com.ixvetix.core;

public final class SimulatedSettingsData {
    /*package*/ final boolean mIsEvacAllowed;
    /*package*/ final boolean mIsRefillAllowed;
    /*package*/ final boolean mIsStartMissionWithBinFullSupported;
    /*package*/ final RobotPadCategory mRobotPadCategory;

    public SimulatedSettingsData(
            boolean isEvacAllowed
            , boolean isRefillAllowed
            , boolean isStartMissionWithBinFullSupported
            , RobotPadCategory robotPadCategory
    ) {
        this.mIsEvacAllowed = isEvacAllowed;
        this.mIsRefillAllowed = isRefillAllowed;
        this.mIsStartMissionWithBinFullSupported = isStartMissionWithBinFullSupported;
        this.mRobotPadCategory = robotPadCategory;
    }

    public boolean getIsEvacAllowed() {
        return mIsEvacAllowed;
    }
    public boolean getIsRefillAllowed() {
        return mIsRefillAllowed;
    }
    public boolean getIsStartMissionWithBinFullSupported() {
        return mIsStartMissionWithBinFullSupported;
    }
    public RobotPadCategory getRobotPadCategory() {
        return mRobotPadCategory;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SimulatedSettingsData))
            return false;
        SimulatedSettingsData other = (SimulatedSettingsData) o;
        return this.mIsEvacAllowed == other.mIsEvacAllowed
            && this.mIsRefillAllowed == other.mIsRefillAllowed
            && this.mIsStartMissionWithBinFullSupported == other.mIsStartMissionWithBinFullSupported
            && ((this.mRobotPadCategory == null && other.mRobotPadCategory == null)
                    || (this.mRobotPadCategory != null && this.mRobotPadCategory.equals(other.mRobotPadCategory)));
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + (this.mIsEvacAllowed ? 1 : 0);
        ret = 31 * ret + (this.mIsRefillAllowed ? 1 : 0);
        ret = 31 * ret + (this.mIsStartMissionWithBinFullSupported ? 1 : 0);
        // A null category adds 0. With all three flags false and no category, the result is 17 *
        // 31^4 = 15699857.
        ret = 31 * ret + (this.mRobotPadCategory == null ? 0 : this.mRobotPadCategory.hashCode());
        return ret;
    }

    @Override
    public String toString() {
        return "SimulatedSettingsData"
            + "{mIsEvacAllowed=" + this.mIsEvacAllowed
            + ",mIsRefillAllowed=" + this.mIsRefillAllowed
            + ",mIsStartMissionWithBinFullSupported=" + this.mIsStartMissionWithBinFullSupported
            + ",mRobotPadCategory=" + this.mRobotPadCategory
            + "}";
    }
}
