/*
 * Fetches the mission map at the timeline version, but only when that version differs from
 * mapVersion.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap

internal class FetchTimelineMissionMapTask(
    private val mapVersion: String,
    private val mapVersionTimeline: String,
    private val model: MissionHistoryDetailsAggregateModel,
    private val mapId: String
) {
    suspend fun run(): P2MissionMap? {
        // With equal versions, e.g. both "7", no request is made, so the null returned then looks
        // the same as a failed fetch.
        val hasTimeline = mapVersion != mapVersionTimeline
        return when {
            hasTimeline -> model.mapRepository.fetchMissionMap(mapId, mapVersionTimeline)
                .getOrNull()
            else -> null
        }
    }
}
