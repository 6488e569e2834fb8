/*
 * Bundles a list of request records with three counters. The constructor keeps the very list it is
 * given, and the getter hands that same list back, so adding to or removing from it later changes
 * what equals, hashCode and toString see. The counters are stored as passed and are not derived
 * from the list here.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Defines the model of data that is collected about API requests.
 */
public final class APIStatisticsModel {
    final ArrayList<APIDataResponse> mApiDataArrayList;
    final int mTotalAttempts;
    final int mSuccessCount;
    final int mFailureCount;

    public APIStatisticsModel(final ArrayList<APIDataResponse> apiDataArrayList,
                              final int totalAttempts,
                              final int successCount,
                              final int failureCount) {
        mApiDataArrayList = apiDataArrayList;
        mTotalAttempts = totalAttempts;
        mSuccessCount = successCount;
        mFailureCount = failureCount;
    }

    public ArrayList<APIDataResponse> getApiDataArrayList() {
        return mApiDataArrayList;
    }

    public int getTotalAttempts() {
        return mTotalAttempts;
    }

    public int getSuccessCount() {
        return mSuccessCount;
    }

    public int getFailureCount() {
        return mFailureCount;
    }

    @Override
    public boolean equals(final Object object) {
        if (object instanceof APIStatisticsModel == false) {
            return false;
        }

        final APIStatisticsModel apiStatisticsModel = (APIStatisticsModel) object;

        // ArrayList equality goes element by element, in order, using each record's own equals, so
        // the same records in a different order make two models unequal.
        return mApiDataArrayList.equals(apiStatisticsModel.mApiDataArrayList) &&
                mTotalAttempts == apiStatisticsModel.mTotalAttempts &&
                mSuccessCount == apiStatisticsModel.mSuccessCount &&
                mFailureCount == apiStatisticsModel.mFailureCount;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;

        // Hashes the list through each element's hashCode, so a hash taken before the list changes
        // will not match one taken after.
        hashCode = 31 * hashCode + mApiDataArrayList.hashCode();
        hashCode = 31 * hashCode + mTotalAttempts;
        hashCode = 31 * hashCode + mSuccessCount;
        hashCode = 31 * hashCode + mFailureCount;

        return hashCode;
    }

    @Override
    public String toString() {
        return "APIStatisticsModel{" +
                "mApiDataArrayList=" + mApiDataArrayList + "," +
                "mTotalAttempts=" + mTotalAttempts + "," +
                "mSuccessCount=" + mSuccessCount + "," +
                "mFailureCount=" + mFailureCount +
        "}";
    }
}
