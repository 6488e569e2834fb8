/*
 * Carries an asset's cleaning history: four optional totals (area, job count, minutes, dirt
 * detections) and the list of mission items, with value equality over all five. The constructor
 * stores references as given and the getters return them. So the list passed in is the same list
 * later read and compared.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Cleaning history of an asset: a list of RobotMissionHistoryItems and additional statistics.
 */
public final class AssetHistoryData {

    /**
     * Totals are nullable Integers. equals and hashCode treat two nulls as a match, so an absent
     * total is distinct from zero.
     */
    final Integer mTotalSquareFeetCleaned;

    final Integer mNumberOfCleaningJobs;

    final Integer mTotalJobMinutes;

    final Integer mDirtDetectCount;

    /**
     * Unlike the totals, the list is dereferenced in equals and hashCode, so it must be non-null;
     * an empty list is fine.
     */
    final ArrayList<RobotMissionHistoryItem> mMissionHistoryList;

    public AssetHistoryData(Integer totalSquareFeetCleaned, Integer numCleaningMissions, Integer totalMissionMinutes, Integer totalDirtDetectCount, ArrayList<RobotMissionHistoryItem> missionList)
    {
        mTotalSquareFeetCleaned = totalSquareFeetCleaned;
        mNumberOfCleaningJobs = numCleaningMissions;
        mTotalJobMinutes = totalMissionMinutes;
        mDirtDetectCount = totalDirtDetectCount;
        mMissionHistoryList = missionList;
    }

    public Integer getTotalSquareFeetCleaned()
    {
        return mTotalSquareFeetCleaned;
    }

    public Integer getNumberOfCleaningJobs()
    {
        return mNumberOfCleaningJobs;
    }

    public Integer getTotalJobMinutes()
    {
        return mTotalJobMinutes;
    }

    public Integer getDirtDetectCount()
    {
        return mDirtDetectCount;
    }

    public ArrayList<RobotMissionHistoryItem> getMissionHistoryList()
    {
        return mMissionHistoryList;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AssetHistoryData)) {
            return false;
        }

        AssetHistoryData other = (AssetHistoryData) o;
        // Each total matches when both sides are null or this side's value equals the other's. The
        // list is compared last, element by element in order, so the same items in another order
        // are unequal.
        return
        ((this.mTotalSquareFeetCleaned == null && other.mTotalSquareFeetCleaned == null) || (this.mTotalSquareFeetCleaned != null && this.mTotalSquareFeetCleaned.equals(other.mTotalSquareFeetCleaned))) &&
        ((this.mNumberOfCleaningJobs == null && other.mNumberOfCleaningJobs == null) || (this.mNumberOfCleaningJobs != null && this.mNumberOfCleaningJobs.equals(other.mNumberOfCleaningJobs))) &&
        ((this.mTotalJobMinutes == null && other.mTotalJobMinutes == null) || (this.mTotalJobMinutes != null && this.mTotalJobMinutes.equals(other.mTotalJobMinutes))) &&
        ((this.mDirtDetectCount == null && other.mDirtDetectCount == null) || (this.mDirtDetectCount != null && this.mDirtDetectCount.equals(other.mDirtDetectCount))) &&
                this.mMissionHistoryList.equals(other.mMissionHistoryList);
    }

    @Override
    public int hashCode() {
        int r = 17;
        // Example: all totals null and an empty list give 17*31^5 + 1 = 486695568. Each null adds
        // 0 and an empty ArrayList hashes to 1.
        r = 31 * r + (mTotalSquareFeetCleaned == null ? 0 : mTotalSquareFeetCleaned.hashCode());
        r = 31 * r + (mNumberOfCleaningJobs == null ? 0 : mNumberOfCleaningJobs.hashCode());
        r = 31 * r + (mTotalJobMinutes == null ? 0 : mTotalJobMinutes.hashCode());
        r = 31 * r + (mDirtDetectCount == null ? 0 : mDirtDetectCount.hashCode());
        r = 31 * r + (mMissionHistoryList.hashCode());
        return r;
    }

    @Override
    public String toString()
    {
        return "AssetHistoryData{mTotalSquareFeetCleaned=" + mTotalSquareFeetCleaned +
  "," + "mNumberOfCleaningJobs=" + mNumberOfCleaningJobs +
  "," + "mTotalJobMinutes=" + mTotalJobMinutes +
  "," + "mDirtDetectCount=" + mDirtDetectCount +
  "," + "mMissionHistoryList=" + mMissionHistoryList +
 "}";
    }
}
