/*
 * Groups one map's identifiers, its per-region clean scores, the last processed mission and an
 * optional error.
 */
package com.ixvetix.data.maps.datamodels.SmartClean

data class CleanScoreData(
    val pMapId: String,
    val smartCleanId: String,
    val activePmapvId: String,
    val userPmapvId: String,
    val cleanScoreRegions: List<CleanScoreRegion>,
    val missionLastProcessed: MissionInfo,
    val error: CleanScoreError?
)
