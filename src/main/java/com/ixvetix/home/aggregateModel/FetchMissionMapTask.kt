/*
 * Fetches the mission map for one map id and version from the model's repository, yielding null
 * when the fetch fails.
 */
package com.ixvetix.home.aggregateModel

internal class FetchMissionMapTask(
    private val model: MissionHistoryDetailsAggregateModel,
    private val mapId: String,
    private val mapVersion: String
) {
    suspend fun run() = model.mapRepository.fetchMissionMap(mapId, mapVersion).getOrNull()
}
