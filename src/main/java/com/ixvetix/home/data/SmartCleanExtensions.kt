/*
 * Converts the core smart-clean and clean-score wrappers into the data-model types, using one
 * transform() overload per type. The overloads call one another for nested values: a clean score
 * converts each of its data entries, and each entry converts its regions, its last processed
 * mission and its optional error. Most fields are copied unchanged, and a few are renamed on the
 * way (pmapId to pMapId, commanddefs to commandDefs).
 */
package com.ixvetix.home.data

import com.ixvetix.core.CleanScore as CoreCleanScore
import com.ixvetix.core.CleanScoreData as CoreCleanScoreData
import com.ixvetix.core.CleanScoreError as CoreCleanScoreError
import com.ixvetix.core.CleanScoreRegion as CoreCleanScoreRegion
import com.ixvetix.core.MissionInfo
import com.ixvetix.core.SmartCleanData as CoreSmartCleanData
import com.ixvetix.data.maps.datamodels.SmartClean.CleanScore
import com.ixvetix.data.maps.datamodels.SmartClean.CleanScoreData
import com.ixvetix.data.maps.datamodels.SmartClean.CleanScoreError
import com.ixvetix.data.maps.datamodels.SmartClean.CleanScoreErrorCode
import com.ixvetix.data.maps.datamodels.SmartClean.CleanScoreRegion
import com.ixvetix.data.maps.datamodels.SmartClean.MissionInfo as CleanScoreMissionInfo
import com.ixvetix.data.maps.datamodels.SmartClean.SmartCleanData
import com.ixvetix.data.missioncommand.datamodels.CommandParams

/**
 * NOTE - These extensions are used to transform core wrappers into the accepted types of data model.
 */

/** Core SmartCleanData to SmartCleanData **/
fun CoreSmartCleanData.transform(): SmartCleanData {
    // The ids and timestamps are copied as they are, and missionLastProcessed goes through the
    // MissionInfo overload below.
    return SmartCleanData(
        pMapId = pmapId,
        smartCleanId = smartCleanId,
        activePmapvId = activePmapvId,
        userPmapvId = userPmapvId,
        commandDefs = commanddefs,
        missionLastProcessed = missionLastProcessed.transform(),
        updatedTs = updatedTs,
        lastUpdatedBy = lastUpdatedBy
    )
}

fun MissionInfo.transform(): CleanScoreMissionInfo {
    return CleanScoreMissionInfo(
        startTime = startTime,
        nMssn = nMssn,
        missionId = missionId
    )
}

/**
 * Each data entry is converted in list order, while cleanScoreRanges is passed through without
 * conversion.
 */
fun CoreCleanScore.transform(): CleanScore {
    return CleanScore(
        cleanScoreData = cleanScoreData.map { it.transform() },
        cleanScoreRanges = cleanScoreRanges
    )
}

fun CoreCleanScoreData.transform(): CleanScoreData {
    // A null error stays null, and a present error is converted through the CoreCleanScoreError
    // overload.
    return CleanScoreData(
        pMapId = pmapId,
        smartCleanId = smartCleanId,
        activePmapvId = activePmapvId,
        userPmapvId = userPmapvId,
        cleanScoreRegions = cleanScoreRegions.map { it.transform() },
        missionLastProcessed = missionLastProcessed.transform(),
        error = error?.transform()
    )
}

fun CoreCleanScoreRegion.transform(): CleanScoreRegion {
    // A null smartCleanPrefs stays null. If CommandParams.fromJson throws, runCatching catches it
    // and the field becomes null, so bad prefs on one region do not stop the whole score from
    // converting.
    return CleanScoreRegion(
        regionId = regionId,
        cleanScore = cleanScore,
        updatedTs = updatedTs,
        lastUpdatedBy = lastUpdatedBy,
        smartCleanPrefs = smartCleanPrefs?.let { runCatching { CommandParams.fromJson(it) }.getOrNull() }
    )
}

fun CoreCleanScoreError.transform(): CleanScoreError {
    // The integer error code is resolved through CleanScoreErrorCode.fromInt, and the description
    // is copied as it is.
    return CleanScoreError(
        errorCode = CleanScoreErrorCode.fromInt(errorCode),
        errorDescription = errorDescription
    )
}
