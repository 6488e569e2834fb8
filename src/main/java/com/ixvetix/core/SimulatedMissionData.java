/*
 * Bundles one simulated robot-mission snapshot into a value object whose fields are all final. It
 * covers battery and tank levels, per-command readiness, dock modes with their status descriptors,
 * charging and bin flags, pause time, resolved mission status, error and readiness state. The
 * constructor stores all twenty-three arguments as given and the getters hand them back. Equals,
 * hashCode and toString walk the same fields in declaration order. Equality is field by field, so
 * the object works as a hash key only while its map and list are left unchanged.
 */
package com.ixvetix.core;

import java.util.ArrayList;
import java.util.HashMap;

public final class SimulatedMissionData {
    /*package*/ final short mBatteryLevelPercentage;
    /*package*/ final HashMap<CommandType, CommandReadinessDescriptor> mCommandReadinessMap;
    /*package*/ final ArrayList<RobotReadinessState> mConditionalReadinessStateList;
    /*package*/ final String mCurrentLocationName;
    /*package*/ final EvacuationDockMode mEvacDockMode;
    /*package*/ final DockStatusDescriptor mEvacDockStatusDescriptor;
    /*package*/ final RefillDockMode mRefillDockMode;
    /*package*/ final DockStatusDescriptor mRefillDockStatusDescriptor;
    /*package*/ final PadWashMode mPadWashDockMode;
    /*package*/ final DockStatusDescriptor mPadWashDockStatusDescriptor;
    /*package*/ final PadDryMode mPadDryDockMode;
    /*package*/ final DockStatusDescriptor mPadDryDockStatusDescriptor;
    /*package*/ final DockStatusDescriptor mCommonErrorDockStatusDescriptor;
    /*package*/ final boolean mIsBinfull;
    /*package*/ final boolean mIsCharging;
    /*package*/ final boolean mIsFullyCharged;
    /*package*/ final long mPauseTimeRemaining;
    /*package*/ final ResolvedDetailedMissionStatus mResolvedDetailedMissionStatus;
    /*package*/ final ResolvedMissionStatus mResolvedMissionStatus;
    /*package*/ final RobotErrorDescriptor mRobotError;
    /*package*/ final RobotReadinessState mRobotReadinessState;
    /*package*/ final String mSkipLocationName;
    /*package*/ final short mTankLevel;

    /**
     * Each argument is assigned as given, with no null check and no copy, so the map and list stay
     * shared with the caller. Changing them later also changes this object's equals and hashCode
     * results.
     */
    public SimulatedMissionData(
            short batteryLevelPercentage
            , HashMap<CommandType, CommandReadinessDescriptor> commandReadinessMap
            , ArrayList<RobotReadinessState> conditionalReadinessStateList
            , String currentLocationName
            , EvacuationDockMode evacDockMode
            , DockStatusDescriptor evacDockStatusDescriptor
            , RefillDockMode refillDockMode
            , DockStatusDescriptor refillDockStatusDescriptor
            , PadWashMode padWashDockMode
            , DockStatusDescriptor padWashDockStatusDescriptor
            , PadDryMode padDryDockMode
            , DockStatusDescriptor padDryDockStatusDescriptor
            , DockStatusDescriptor commonErrorDockStatusDescriptor
            , boolean isBinfull
            , boolean isCharging
            , boolean isFullyCharged
            , long pauseTimeRemaining
            , ResolvedDetailedMissionStatus resolvedDetailedMissionStatus
            , ResolvedMissionStatus resolvedMissionStatus
            , RobotErrorDescriptor robotError
            , RobotReadinessState robotReadinessState
            , String skipLocationName
            , short tankLevel
    ) {
        this.mBatteryLevelPercentage = batteryLevelPercentage;
        this.mCommandReadinessMap = commandReadinessMap;
        this.mConditionalReadinessStateList = conditionalReadinessStateList;
        this.mCurrentLocationName = currentLocationName;
        this.mEvacDockMode = evacDockMode;
        this.mEvacDockStatusDescriptor = evacDockStatusDescriptor;
        this.mRefillDockMode = refillDockMode;
        this.mRefillDockStatusDescriptor = refillDockStatusDescriptor;
        this.mPadWashDockMode = padWashDockMode;
        this.mPadWashDockStatusDescriptor = padWashDockStatusDescriptor;
        this.mPadDryDockMode = padDryDockMode;
        this.mPadDryDockStatusDescriptor = padDryDockStatusDescriptor;
        this.mCommonErrorDockStatusDescriptor = commonErrorDockStatusDescriptor;
        this.mIsBinfull = isBinfull;
        this.mIsCharging = isCharging;
        this.mIsFullyCharged = isFullyCharged;
        this.mPauseTimeRemaining = pauseTimeRemaining;
        this.mResolvedDetailedMissionStatus = resolvedDetailedMissionStatus;
        this.mResolvedMissionStatus = resolvedMissionStatus;
        this.mRobotError = robotError;
        this.mRobotReadinessState = robotReadinessState;
        this.mSkipLocationName = skipLocationName;
        this.mTankLevel = tankLevel;
    }

    public short getBatteryLevelPercentage() {
        return mBatteryLevelPercentage;
    }
    /**
     * Returns the stored map itself rather than a copy, so edits made through it alter this
     * snapshot.
     */
    public HashMap<CommandType, CommandReadinessDescriptor> getCommandReadinessMap() {
        return mCommandReadinessMap;
    }
    /**
     * Returns the live list, shared in the same way as the map.
     */
    public ArrayList<RobotReadinessState> getConditionalReadinessStateList() {
        return mConditionalReadinessStateList;
    }
    public String getCurrentLocationName() {
        return mCurrentLocationName;
    }
    public EvacuationDockMode getEvacDockMode() {
        return mEvacDockMode;
    }
    public DockStatusDescriptor getEvacDockStatusDescriptor() {
        return mEvacDockStatusDescriptor;
    }
    public RefillDockMode getRefillDockMode() {
        return mRefillDockMode;
    }
    public DockStatusDescriptor getRefillDockStatusDescriptor() {
        return mRefillDockStatusDescriptor;
    }
    public PadWashMode getPadWashDockMode() {
        return mPadWashDockMode;
    }
    public DockStatusDescriptor getPadWashDockStatusDescriptor() {
        return mPadWashDockStatusDescriptor;
    }
    public PadDryMode getPadDryDockMode() {
        return mPadDryDockMode;
    }
    public DockStatusDescriptor getPadDryDockStatusDescriptor() {
        return mPadDryDockStatusDescriptor;
    }
    public DockStatusDescriptor getCommonErrorDockStatusDescriptor() {
        return mCommonErrorDockStatusDescriptor;
    }
    public boolean getIsBinfull() {
        return mIsBinfull;
    }
    public boolean getIsCharging() {
        return mIsCharging;
    }
    public boolean getIsFullyCharged() {
        return mIsFullyCharged;
    }
    public long getPauseTimeRemaining() {
        return mPauseTimeRemaining;
    }
    public ResolvedDetailedMissionStatus getResolvedDetailedMissionStatus() {
        return mResolvedDetailedMissionStatus;
    }
    public ResolvedMissionStatus getResolvedMissionStatus() {
        return mResolvedMissionStatus;
    }
    public RobotErrorDescriptor getRobotError() {
        return mRobotError;
    }
    public RobotReadinessState getRobotReadinessState() {
        return mRobotReadinessState;
    }
    public String getSkipLocationName() {
        return mSkipLocationName;
    }
    public short getTankLevel() {
        return mTankLevel;
    }

    @Override
    public boolean equals(Object o) {
        // Null and instances of other types fail the instanceof test. Because the class is final,
        // no subclass can make this comparison asymmetric.
        if (!(o instanceof SimulatedMissionData))
            return false;
        SimulatedMissionData other = (SimulatedMissionData) o;
        // The mode, resolved-status and readiness fields are matched by reference with ==, and
        // primitives are compared by value. Every other object field goes through equals and must
        // be non-null on this side, or a NullPointerException is thrown.
        return this.mBatteryLevelPercentage == other.mBatteryLevelPercentage
            && this.mCommandReadinessMap.equals(other.mCommandReadinessMap)
            && this.mConditionalReadinessStateList.equals(other.mConditionalReadinessStateList)
            && this.mCurrentLocationName.equals(other.mCurrentLocationName)
            && this.mEvacDockMode == other.mEvacDockMode
            && this.mEvacDockStatusDescriptor.equals(other.mEvacDockStatusDescriptor)
            && this.mRefillDockMode == other.mRefillDockMode
            && this.mRefillDockStatusDescriptor.equals(other.mRefillDockStatusDescriptor)
            && this.mPadWashDockMode == other.mPadWashDockMode
            && this.mPadWashDockStatusDescriptor.equals(other.mPadWashDockStatusDescriptor)
            && this.mPadDryDockMode == other.mPadDryDockMode
            && this.mPadDryDockStatusDescriptor.equals(other.mPadDryDockStatusDescriptor)
            && this.mCommonErrorDockStatusDescriptor.equals(other.mCommonErrorDockStatusDescriptor)
            && this.mIsBinfull == other.mIsBinfull
            && this.mIsCharging == other.mIsCharging
            && this.mIsFullyCharged == other.mIsFullyCharged
            && this.mPauseTimeRemaining == other.mPauseTimeRemaining
            && this.mResolvedDetailedMissionStatus == other.mResolvedDetailedMissionStatus
            && this.mResolvedMissionStatus == other.mResolvedMissionStatus
            && this.mRobotError.equals(other.mRobotError)
            && this.mRobotReadinessState == other.mRobotReadinessState
            && this.mSkipLocationName.equals(other.mSkipLocationName)
            && this.mTankLevel == other.mTankLevel;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and multiplies by 31 before adding each field, in the same order as equals,
        // so equal snapshots always hash equally. Int overflow simply wraps. Every object field's
        // hashCode is called, so any null field throws.
        int ret = 17;
        // The short widens to int directly. With the seed of 17 and a battery level of 80, the
        // running value becomes 17 * 31 + 80 = 607.
        ret = 31 * ret + this.mBatteryLevelPercentage;
        ret = 31 * ret + this.mCommandReadinessMap.hashCode();
        ret = 31 * ret + this.mConditionalReadinessStateList.hashCode();
        ret = 31 * ret + this.mCurrentLocationName.hashCode();
        ret = 31 * ret + this.mEvacDockMode.hashCode();
        ret = 31 * ret + this.mEvacDockStatusDescriptor.hashCode();
        ret = 31 * ret + this.mRefillDockMode.hashCode();
        ret = 31 * ret + this.mRefillDockStatusDescriptor.hashCode();
        ret = 31 * ret + this.mPadWashDockMode.hashCode();
        ret = 31 * ret + this.mPadWashDockStatusDescriptor.hashCode();
        ret = 31 * ret + this.mPadDryDockMode.hashCode();
        ret = 31 * ret + this.mPadDryDockStatusDescriptor.hashCode();
        ret = 31 * ret + this.mCommonErrorDockStatusDescriptor.hashCode();
        // Each boolean adds 1 for true and 0 for false, so a true bin-full flag raises this step
        // by exactly one.
        ret = 31 * ret + (this.mIsBinfull ? 1 : 0);
        ret = 31 * ret + (this.mIsCharging ? 1 : 0);
        ret = 31 * ret + (this.mIsFullyCharged ? 1 : 0);
        // XORs the value with itself shifted right by 32 before the int cast, the same folding
        // Long.hashCode uses. 5 gives 5 ^ 0 = 5. 4294967296 (2^32) gives (2^32 ^ 1) cast to int =
        // 1, where a plain cast would have given 0.
        ret = 31 * ret + (int) (this.mPauseTimeRemaining ^ (this.mPauseTimeRemaining >>> 32));
        ret = 31 * ret + this.mResolvedDetailedMissionStatus.hashCode();
        ret = 31 * ret + this.mResolvedMissionStatus.hashCode();
        ret = 31 * ret + this.mRobotError.hashCode();
        ret = 31 * ret + this.mRobotReadinessState.hashCode();
        ret = 31 * ret + this.mSkipLocationName.hashCode();
        // The tank level widens to int like the battery level, so a negative short lowers the hash
        // rather than raising it.
        ret = 31 * ret + this.mTankLevel;
        return ret;
    }

    @Override
    public String toString() {
        // String concatenation renders each field through String.valueOf. Unlike equals and
        // hashCode, this method prints "null" for a null field instead of throwing.
        return "SimulatedMissionData"
            + "{mBatteryLevelPercentage=" + this.mBatteryLevelPercentage
            + ",mCommandReadinessMap=" + this.mCommandReadinessMap
            + ",mConditionalReadinessStateList=" + this.mConditionalReadinessStateList
            + ",mCurrentLocationName=" + this.mCurrentLocationName
            + ",mEvacDockMode=" + this.mEvacDockMode
            + ",mEvacDockStatusDescriptor=" + this.mEvacDockStatusDescriptor
            + ",mRefillDockMode=" + this.mRefillDockMode
            + ",mRefillDockStatusDescriptor=" + this.mRefillDockStatusDescriptor
            + ",mPadWashDockMode=" + this.mPadWashDockMode
            + ",mPadWashDockStatusDescriptor=" + this.mPadWashDockStatusDescriptor
            + ",mPadDryDockMode=" + this.mPadDryDockMode
            + ",mPadDryDockStatusDescriptor=" + this.mPadDryDockStatusDescriptor
            + ",mCommonErrorDockStatusDescriptor=" + this.mCommonErrorDockStatusDescriptor
            + ",mIsBinfull=" + this.mIsBinfull
            + ",mIsCharging=" + this.mIsCharging
            + ",mIsFullyCharged=" + this.mIsFullyCharged
            + ",mPauseTimeRemaining=" + this.mPauseTimeRemaining
            + ",mResolvedDetailedMissionStatus=" + this.mResolvedDetailedMissionStatus
            + ",mResolvedMissionStatus=" + this.mResolvedMissionStatus
            + ",mRobotError=" + this.mRobotError
            + ",mRobotReadinessState=" + this.mRobotReadinessState
            + ",mSkipLocationName=" + this.mSkipLocationName
            + ",mTankLevel=" + this.mTankLevel
            + "}";
    }
}
