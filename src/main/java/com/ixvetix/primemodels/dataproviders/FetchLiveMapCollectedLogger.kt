/*
 * Logs a summary of each live map collected for one asset: how many trajectories it has, the total
 * trajectory points, and whether a robot position is present.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap

internal class FetchLiveMapCollectedLogger(private val provider: MidjobDataProvider, private val assetId: String) {
    suspend operator fun invoke(map: P2LiveMap) {
        val trajectoriesSize = map.trajectoryInfo?.size ?: 0
        // Both counts fall back to 0 when trajectoryInfo is null.
        val trajectoryPointsSize = map.trajectoryInfo?.sumOf { it.geometry.coordinates.size } ?: 0
        val hasRobotPosition = map.robotPosition != null
        provider.log("Live map collected for $assetId: trajectories=$trajectoriesSize points=$trajectoryPointsSize robotPos=$hasRobotPosition ${map.shortDescription}")
    }
}
