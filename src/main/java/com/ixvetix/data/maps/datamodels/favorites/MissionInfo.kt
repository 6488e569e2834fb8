/*
 * Holds a mission's start time, an nMssn value and an optional mission id.
 */
package com.ixvetix.data.maps.datamodels.favorites

data class MissionInfo(
    val startTime: Int,
    val nMssn: Float,
    val missionId: String? = null,
)
