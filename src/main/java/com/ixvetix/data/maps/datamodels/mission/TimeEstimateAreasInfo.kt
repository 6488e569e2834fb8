/*
 * Gives the estimated minutes for one area of a map, with a factory for sample data.
 */
package com.ixvetix.data.maps.datamodels.mission

data class TimeEstimateAreasInfo(
    val mapId: String,
    val areaId: String,
    val areaType: String,
    val estimatedMinutes: Int
) {
    companion object {
        fun mock(): TimeEstimateAreasInfo {
            val mapId = "1"
            val areaId = "1"
            val areaType = "Room"
            // The range is inclusive, so each call yields 47 to 267 minutes, while the ids always
            // stay "1".
            val estimatedMinutes = (47..267).random()
            return TimeEstimateAreasInfo(mapId, areaId, areaType, estimatedMinutes)
        }
    }
}
