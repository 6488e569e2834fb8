/*
 * Pairs a schedule's map name with its locations. Initial starts both as Loading.
 */
package com.ixvetix.home.automations

data class ScheduleLocationUiState(
    val map: ScheduleMapName,
    val locations: ScheduleLocations
) {
    companion object {
        val Initial = ScheduleLocationUiState(ScheduleMapName.Loading, ScheduleLocations.Loading)
    }
}
