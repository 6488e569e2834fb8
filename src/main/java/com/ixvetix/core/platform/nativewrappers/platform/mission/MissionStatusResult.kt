/*
 * Holds the single flag parsed from the can_start_mission JSON field.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

data class MissionStatusResult(
    val canStarMission: Boolean
)
