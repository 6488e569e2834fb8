/*
 * Value holder tying a map and its active and user versions to command strings, the last processed
 * mission and an update stamp.
 */
package com.ixvetix.data.maps.datamodels.favorites

data class SmartCleanData(
    val pmapId: String,
    val smartCleanId: String,
    val activePmapvId: String,
    val userPmapvId: String,
    val commanddefs: List<String>, // FIXME commands are a monster
    val missionLastProcessed: MissionInfo,
    val updatedTs: Int,
    val lastUpdatedBy : String,
)
