/*
 * Immutable snapshot of why a command cannot run: the unavailability result, the resolved mission
 * status, the readiness state, a list of conditional readiness states, an optional robot error and
 * a bin-full flag. Equality and hashing cover all six fields, and only the robot error may be null
 * there. toString prints every field.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Contains flags which indicate cause for command unavailability (Start, Dock, etc).
 */
public final class CommandReadinessDescriptor {

    /**
     * Cause why command is not available
     */
    final com.ixvetix.core.CommandUnavailableResult mResult;

    final com.ixvetix.core.ResolvedMissionStatus mMissionStatus;

    /**
     * Robot readiness state
     */
    final com.ixvetix.core.RobotReadinessState mReadinessState;

    /**
     * The documentation of CommandUnavailableResult.ConditionalStartRefuseReason points readers to
     * this list. It is kept as the reference passed in and is dereferenced in equals and hashCode,
     * so it must be non-null.
     */
    final ArrayList<com.ixvetix.core.RobotReadinessState> mConditionalReadinessStates;

    /**
     * This field may be null. equals treats two nulls as equal and hashCode adds 0 for it. The
     * documentation of CommandUnavailableResult.Error points readers here.
     */
    final com.ixvetix.core.RobotErrorDescriptor mRobotError;

    final boolean mIsBinFull;

    public CommandReadinessDescriptor(com.ixvetix.core.CommandUnavailableResult result,
                                      com.ixvetix.core.ResolvedMissionStatus missionStatus,
                                      com.ixvetix.core.RobotReadinessState readinessState,
                                      ArrayList<com.ixvetix.core.RobotReadinessState> conditionalReadinessStates,
                                      com.ixvetix.core.RobotErrorDescriptor robotError,
                                      boolean isBinFull) {
        this.mResult = result;
        this.mMissionStatus = missionStatus;
        this.mReadinessState = readinessState;
        this.mConditionalReadinessStates = conditionalReadinessStates;
        this.mRobotError = robotError;
        this.mIsBinFull = isBinFull;
    }

    public com.ixvetix.core.CommandUnavailableResult getResult() {
        return mResult;
    }

    public com.ixvetix.core.ResolvedMissionStatus getMissionStatus() {
        return mMissionStatus;
    }

    public com.ixvetix.core.RobotReadinessState getReadinessState() {
        return mReadinessState;
    }

    public ArrayList<com.ixvetix.core.RobotReadinessState> getConditionalReadinessStates() {
        return mConditionalReadinessStates;
    }

    public com.ixvetix.core.RobotErrorDescriptor getRobotError() {
        return mRobotError;
    }

    public boolean getIsBinFull() {
        return mIsBinFull;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CommandReadinessDescriptor)) {
            return false;
        }
        CommandReadinessDescriptor other = (CommandReadinessDescriptor) o;
        // The three state fields are compared with ==, which checks references; for the enum
        // CommandUnavailableResult that means comparing constants. The conditional states are
        // compared in list order through ArrayList.equals.
        return this.mResult == other.mResult
                && this.mMissionStatus == other.mMissionStatus
                && this.mReadinessState == other.mReadinessState
                && this.mConditionalReadinessStates.equals(other.mConditionalReadinessStates)
                && (this.mRobotError == null && other.mRobotError == null
                    || this.mRobotError != null && this.mRobotError.equals(other.mRobotError))
                && this.mIsBinFull == other.mIsBinFull;
    }

    @Override
    public int hashCode() {
        int h = 17;
        // Enum constants inherit identity-based hashCode from Object, so this part of the hash can
        // differ between JVM runs.
        h = h * 31 + mResult.hashCode();
        h = h * 31 + mMissionStatus.hashCode();
        h = h * 31 + mReadinessState.hashCode();
        h = h * 31 + mConditionalReadinessStates.hashCode();
        h = h * 31 + (mRobotError == null ? 0 : mRobotError.hashCode());
        // The flag comes last, adding 1 when the bin is full and 0 otherwise. For example, a
        // running hash of 100 becomes 3101 or 3100.
        h = h * 31 + (mIsBinFull ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        return "CommandReadinessDescriptor{"
                + "mResult=" + mResult + ","
                + "mMissionStatus=" + mMissionStatus + ","
                + "mReadinessState=" + mReadinessState + ","
                + "mConditionalReadinessStates=" + mConditionalReadinessStates + ","
                + "mRobotError=" + mRobotError + ","
                + "mIsBinFull=" + mIsBinFull
                + "}";
    }
}
