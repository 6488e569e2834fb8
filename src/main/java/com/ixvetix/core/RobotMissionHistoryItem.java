/*
 * Holds one mission's history values in 44 final fields, set once by a single constructor and read
 * back through one getter each; no method computes or checks anything. Primitive fields always
 * have a value, while the object fields (strings, enums, lists, maps and the timeline) accept null
 * because the constructor never tests them. Lists and maps are kept by reference, so an item is
 * only as fixed as the collections handed to it. Equality is identity, since equals and hashCode
 * are not overridden, so two items with the same values are not equal.
 */
package com.ixvetix.core;

import java.util.ArrayList;
import java.util.HashMap;

/** One mission of a robot's cleaning history, as the native core reports it (a record: values only). */
public final class RobotMissionHistoryItem {

    /**
     * Fields have package access, so classes in this package can read them without the getters;
     * final means each one is assigned exactly once, in the constructor.
     */
    final long mTimestamp;
    final long mStartTime;
    final int mMissionId;
    final String mMissionUid;
    /**
     * May be null, since the constructor accepts any value, so code that switches on it must
     * handle null first.
     */
    final RobotMissionHistoryCompletionStatus mCompletionStatus;
    /**
     * This is an int, not a boolean; it stores whatever number it is given.
     */
    final int mEndedOnDock;
    /**
     * Maps the boolean status kinds to Boolean values; HashMap.get returns null both for a missing
     * key and for a stored null, so an absent entry and false are different cases.
     */
    final HashMap<RobotMissionBooleanStatusType, Boolean> mRobotSpecificStates;
    /**
     * This counter and the ones after it are plain ints with no range check, so zero and negative
     * values are stored as given.
     */
    final int mSquareFeetCovered;
    final int mMinutesRunning;
    final int mMinutesCharging;
    final int mMinutesPaused;
    final int mMinutesDone;
    final int mMissionDurationInMinutes;
    final int mNumberOfDirtDetects;
    final int mNumberOfTimesCharged;
    final int mNumberOfRescues;
    final int mNumberOfEvacuations;
    final int mErrorCode;
    /**
     * Holds boxed Shorts, so elements may be null, and unboxing a null element throws
     * NullPointerException.
     */
    final ArrayList<Short> mWifiSignalStrengthHistory;
    final boolean mDidEvacuateForMission;
    final int mDockErrorStateForMission;
    final String mDockReplacementErrorStringId;
    final String mDockErrorHelpId;
    final String mMissionPadStatusId;
    final String mStaticMapId;
    final String mStaticMapRequestedId;
    /**
     * These four fields are lists of String-to-String maps, each one held as the very list passed
     * in.
     */
    final ArrayList<HashMap<String, String>> mPersistentMapIds;
    final ArrayList<HashMap<String, String>> mPersistentRobotMapIds;
    final ArrayList<HashMap<String, String>> mOMapIds;
    final ArrayList<HashMap<String, String>> mRobotOMapIds;
    final ArrayList<String> mStaticRobotV4MapIds;
    final int mNumberOfTanksUsed;
    final RobotRankOverlap mRankOverlapSelected;
    final RobotPadCategory mPadCategoryUsed;
    final String mCommandType;
    final String mCommandData;
    final String mTeamingContentStringId;
    final String mMissionTimelineType;
    /**
     * A long like mTimestamp and mStartTime; no unit is fixed by this code.
     */
    final long mMissionTimelineFinTimestamp;
    final String mMissionInitiatorSource;
    final String mLinkedMissionId;
    final String mSmartCleanId;
    final SmartCleanModifiedType mSmartCleanModified;
    final GenericHistoryTimeline mMissionTimeline;

    /**
     * Takes the 44 values by position, in field order; many neighbours share a type (ints,
     * Strings), so swapping two arguments still compiles and silently stores them in the wrong
     * fields.
     */
    public RobotMissionHistoryItem(long timestamp,
            long startTime,
            int missionId,
            String missionUid,
            RobotMissionHistoryCompletionStatus completionStatus,
            int endedOnDock,
            HashMap<RobotMissionBooleanStatusType, Boolean> robotSpecificStates,
            int squareFeetCovered,
            int minutesRunning,
            int minutesCharging,
            int minutesPaused,
            int minutesDone,
            int missionDurationInMinutes,
            int numberOfDirtDetects,
            int numberOfTimesCharged,
            int numberOfRescues,
            int numberOfEvacuations,
            int errorCode,
            ArrayList<Short> wifiSignalStrengthHistory,
            boolean didEvacuateForMission,
            int dockErrorStateForMission,
            String dockReplacementErrorStringId,
            String dockErrorHelpId,
            String missionPadStatusId,
            String staticMapId,
            String staticMapRequestedId,
            ArrayList<HashMap<String, String>> persistentMapIds,
            ArrayList<HashMap<String, String>> persistentRobotMapIds,
            ArrayList<HashMap<String, String>> oMapIds,
            ArrayList<HashMap<String, String>> robotOMapIds,
            ArrayList<String> staticRobotV4MapIds,
            int numberOfTanksUsed,
            RobotRankOverlap rankOverlapSelected,
            RobotPadCategory padCategoryUsed,
            String commandType,
            String commandData,
            String teamingContentStringId,
            String missionTimelineType,
            long missionTimelineFinTimestamp,
            String missionInitiatorSource,
            String linkedMissionId,
            String smartCleanId,
            SmartCleanModifiedType smartCleanModified,
            GenericHistoryTimeline missionTimeline) {
        // Plain assignments with no copies and no checks; for example, if a caller later clears
        // the list it passed as wifiSignalStrengthHistory, getWifiSignalStrengthHistory returns
        // that now empty list.
        this.mTimestamp = timestamp;
        this.mStartTime = startTime;
        this.mMissionId = missionId;
        this.mMissionUid = missionUid;
        this.mCompletionStatus = completionStatus;
        this.mEndedOnDock = endedOnDock;
        this.mRobotSpecificStates = robotSpecificStates;
        this.mSquareFeetCovered = squareFeetCovered;
        this.mMinutesRunning = minutesRunning;
        this.mMinutesCharging = minutesCharging;
        this.mMinutesPaused = minutesPaused;
        this.mMinutesDone = minutesDone;
        this.mMissionDurationInMinutes = missionDurationInMinutes;
        this.mNumberOfDirtDetects = numberOfDirtDetects;
        this.mNumberOfTimesCharged = numberOfTimesCharged;
        this.mNumberOfRescues = numberOfRescues;
        this.mNumberOfEvacuations = numberOfEvacuations;
        this.mErrorCode = errorCode;
        this.mWifiSignalStrengthHistory = wifiSignalStrengthHistory;
        this.mDidEvacuateForMission = didEvacuateForMission;
        this.mDockErrorStateForMission = dockErrorStateForMission;
        this.mDockReplacementErrorStringId = dockReplacementErrorStringId;
        this.mDockErrorHelpId = dockErrorHelpId;
        this.mMissionPadStatusId = missionPadStatusId;
        this.mStaticMapId = staticMapId;
        this.mStaticMapRequestedId = staticMapRequestedId;
        this.mPersistentMapIds = persistentMapIds;
        this.mPersistentRobotMapIds = persistentRobotMapIds;
        this.mOMapIds = oMapIds;
        this.mRobotOMapIds = robotOMapIds;
        this.mStaticRobotV4MapIds = staticRobotV4MapIds;
        this.mNumberOfTanksUsed = numberOfTanksUsed;
        this.mRankOverlapSelected = rankOverlapSelected;
        this.mPadCategoryUsed = padCategoryUsed;
        this.mCommandType = commandType;
        this.mCommandData = commandData;
        this.mTeamingContentStringId = teamingContentStringId;
        this.mMissionTimelineType = missionTimelineType;
        this.mMissionTimelineFinTimestamp = missionTimelineFinTimestamp;
        this.mMissionInitiatorSource = missionInitiatorSource;
        this.mLinkedMissionId = linkedMissionId;
        this.mSmartCleanId = smartCleanId;
        this.mSmartCleanModified = smartCleanModified;
        this.mMissionTimeline = missionTimeline;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public int getMissionId() {
        return mMissionId;
    }

    public String getMissionUid() {
        return mMissionUid;
    }

    /**
     * Returns null whenever the constructor was given null.
     */
    public RobotMissionHistoryCompletionStatus getCompletionStatus() {
        return mCompletionStatus;
    }

    public int getEndedOnDock() {
        return mEndedOnDock;
    }

    /**
     * Returns the stored map itself, so a put through the result changes this item's contents too.
     */
    public HashMap<RobotMissionBooleanStatusType, Boolean> getRobotSpecificStates() {
        return mRobotSpecificStates;
    }

    public int getSquareFeetCovered() {
        return mSquareFeetCovered;
    }

    public int getMinutesRunning() {
        return mMinutesRunning;
    }

    public int getMinutesCharging() {
        return mMinutesCharging;
    }

    public int getMinutesPaused() {
        return mMinutesPaused;
    }

    public int getMinutesDone() {
        return mMinutesDone;
    }

    public int getMissionDurationInMinutes() {
        return mMissionDurationInMinutes;
    }

    public int getNumberOfDirtDetects() {
        return mNumberOfDirtDetects;
    }

    public int getNumberOfTimesCharged() {
        return mNumberOfTimesCharged;
    }

    public int getNumberOfRescues() {
        return mNumberOfRescues;
    }

    public int getNumberOfEvacuations() {
        return mNumberOfEvacuations;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * This is the same list object that was stored; iterate with Short rather than short when
     * elements may be null.
     */
    public ArrayList<Short> getWifiSignalStrengthHistory() {
        return mWifiSignalStrengthHistory;
    }

    /**
     * Never null, being primitive, unlike the enum and String getters.
     */
    public boolean getDidEvacuateForMission() {
        return mDidEvacuateForMission;
    }

    public int getDockErrorStateForMission() {
        return mDockErrorStateForMission;
    }

    public String getDockReplacementErrorStringId() {
        return mDockReplacementErrorStringId;
    }

    public String getDockErrorHelpId() {
        return mDockErrorHelpId;
    }

    public String getMissionPadStatusId() {
        return mMissionPadStatusId;
    }

    public String getStaticMapId() {
        return mStaticMapId;
    }

    public String getStaticMapRequestedId() {
        return mStaticMapRequestedId;
    }

    /**
     * Returns the stored outer list; both the list and its maps can be changed by the caller, and
     * the change shows in this item.
     */
    public ArrayList<HashMap<String, String>> getPersistentMapIds() {
        return mPersistentMapIds;
    }

    public ArrayList<HashMap<String, String>> getPersistentRobotMapIds() {
        return mPersistentRobotMapIds;
    }

    public ArrayList<HashMap<String, String>> getOMapIds() {
        return mOMapIds;
    }

    public ArrayList<HashMap<String, String>> getRobotOMapIds() {
        return mRobotOMapIds;
    }

    public ArrayList<String> getStaticRobotV4MapIds() {
        return mStaticRobotV4MapIds;
    }

    public int getNumberOfTanksUsed() {
        return mNumberOfTanksUsed;
    }

    /**
     * Like the other enum getters, this returns null if null was passed in.
     */
    public RobotRankOverlap getRankOverlapSelected() {
        return mRankOverlapSelected;
    }

    public RobotPadCategory getPadCategoryUsed() {
        return mPadCategoryUsed;
    }

    public String getCommandType() {
        return mCommandType;
    }

    public String getCommandData() {
        return mCommandData;
    }

    public String getTeamingContentStringId() {
        return mTeamingContentStringId;
    }

    public String getMissionTimelineType() {
        return mMissionTimelineType;
    }

    public long getMissionTimelineFinTimestamp() {
        return mMissionTimelineFinTimestamp;
    }

    public String getMissionInitiatorSource() {
        return mMissionInitiatorSource;
    }

    public String getLinkedMissionId() {
        return mLinkedMissionId;
    }

    public String getSmartCleanId() {
        return mSmartCleanId;
    }

    public SmartCleanModifiedType getSmartCleanModified() {
        return mSmartCleanModified;
    }

    /**
     * Returns the same timeline object that was passed in, not a copy.
     */
    public GenericHistoryTimeline getMissionTimeline() {
        return mMissionTimeline;
    }
}
