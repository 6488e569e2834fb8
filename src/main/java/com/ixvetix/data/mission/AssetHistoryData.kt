/*
 * Holds totals that may each be null, plus a mission history list that is non-null but may be
 * empty.
 */
package com.ixvetix.data.mission

data class AssetHistoryData(
    val totalSquareFeetCleaned: Int?,
    val numberOfCleaningJobs: Int?,
    val totalJobMinutes: Int?,
    val dirtDetectCount: Int?,
    val missionHistoryList: List<AssetMissionHistoryItem>

)
