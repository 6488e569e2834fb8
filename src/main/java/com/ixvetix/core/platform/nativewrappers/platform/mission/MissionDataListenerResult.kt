/*
 * Holds a mission's id and its two resolved status codes.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

data class MissionDataListenerResult(
    val resolvedMissionStatus: Int,
    val resolvedDetailedMissionStatus: Int,
    val missionId: Int,
    )
