/*
 * Immutable record of a mission's map data: map and mission ids, two further ids, the command
 * list, the last processed mission info, an update timestamp and who last updated it. Every object
 * field is dereferenced in equals and hashCode, so all must be non-null. Equality and hash both
 * cover all eight fields in declaration order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Holds map-specific data for a mission.
 */
public final class SmartCleanData {
    /**
     * ID for the map from which the mission will run
     */
    final String mPmapId;

    /**
     * ID for the mission
     */
    final String mSmartCleanId;

    final String mActivePmapvId;

    final String mUserPmapvId;

    /**
     * Command definitions for the mission
     */
    final ArrayList<String> mCommanddefs;

    /**
     * Two records are equal only when MissionInfo.equals returns true for this pair of fields.
     */
    final MissionInfo mMissionLastProcessed;

    /**
     * Kept as a 32-bit int; hashCode adds it through Integer.hashCode, which is the value itself.
     */
    final int mUpdatedTs;

    final String mLastUpdatedBy;

    public SmartCleanData(
            String pmapId,
            String smartCleanId,
            String activePmapvId,
            String userPmapvId,
            ArrayList<String> commanddefs,
            MissionInfo missionLastProcessed,
            int updatedTs,
            String lastUpdatedBy) {
        this.mPmapId = pmapId;
        this.mSmartCleanId = smartCleanId;
        this.mActivePmapvId = activePmapvId;
        this.mUserPmapvId = userPmapvId;
        // Keeps the caller's list itself rather than a copy, and getCommanddefs returns that same
        // reference; changing its contents later changes equals and hashCode, so a record used as
        // a hash key must not have its list modified.
        this.mCommanddefs = commanddefs;
        this.mMissionLastProcessed = missionLastProcessed;
        this.mUpdatedTs = updatedTs;
        this.mLastUpdatedBy = lastUpdatedBy;
    }

    /**
     * @return ID for the map from which the mission will run
     */
    public String getPmapId() {
        return mPmapId;
    }

    /**
     * @return ID for the mission
     */
    public String getSmartCleanId() {
        return mSmartCleanId;
    }

    public String getActivePmapvId() {
        return mActivePmapvId;
    }

    public String getUserPmapvId() {
        return mUserPmapvId;
    }

    /**
     * @return Command definitions for the mission
     */
    public ArrayList<String> getCommanddefs() {
        return mCommanddefs;
    }

    public MissionInfo getMissionLastProcessed() {
        return mMissionLastProcessed;
    }

    public int getUpdatedTs() {
        return mUpdatedTs;
    }

    public String getLastUpdatedBy() {
        return mLastUpdatedBy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SmartCleanData)) {
            return false;
        }
        SmartCleanData other = (SmartCleanData)o;
        // ArrayList.equals compares element by element in order, so the same commands listed in a
        // different order make two records unequal.
        return this.mPmapId.equals(other.mPmapId)
            && this.mSmartCleanId.equals(other.mSmartCleanId)
            && this.mActivePmapvId.equals(other.mActivePmapvId)
            && this.mUserPmapvId.equals(other.mUserPmapvId)
            && this.mCommanddefs.equals(other.mCommanddefs)
            && this.mMissionLastProcessed.equals(other.mMissionLastProcessed)
            && this.mUpdatedTs == other.mUpdatedTs
            && this.mLastUpdatedBy.equals(other.mLastUpdatedBy)
            ;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Seeded with 17 and multiplied by 31 per field; int overflow wraps silently, which only
        // scrambles the value and keeps it consistent with equals.
        hash = hash * 31 + mPmapId.hashCode();
        hash = hash * 31 + mSmartCleanId.hashCode();
        hash = hash * 31 + mActivePmapvId.hashCode();
        hash = hash * 31 + mUserPmapvId.hashCode();
        hash = hash * 31 + mCommanddefs.hashCode();
        hash = hash * 31 + mMissionLastProcessed.hashCode();
        hash = hash * 31 + ((Integer)mUpdatedTs).hashCode();
        hash = hash * 31 + mLastUpdatedBy.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder stringRepresentation = new StringBuilder()
            .append("SmartCleanData")
            .append("{")
            .append("mPmapId=")
            .append(this.mPmapId)
            .append(",")
            .append("mSmartCleanId=")
            .append(this.mSmartCleanId)
            .append(",")
            .append("mActivePmapvId=")
            .append(this.mActivePmapvId)
            .append(",")
            .append("mUserPmapvId=")
            .append(this.mUserPmapvId)
            .append(",")
            .append("mCommanddefs=")
            .append(this.mCommanddefs)
            .append(",")
            .append("mMissionLastProcessed=")
            .append(this.mMissionLastProcessed)
            .append(",")
            .append("mUpdatedTs=")
            .append(this.mUpdatedTs)
            .append(",")
            .append("mLastUpdatedBy=")
            .append(this.mLastUpdatedBy)
            .append("}")
            ;
        return stringRepresentation.toString();
    }
}
