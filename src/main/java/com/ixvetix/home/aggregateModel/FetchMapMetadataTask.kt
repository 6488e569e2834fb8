/*
 * Fetches one map's metadata from the model's map repository through the no-cache call; a failed
 * result becomes null.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

internal class FetchMapMetadataTask(
    private val model: MissionHistoryDetailsAggregateModel,
    private val mapId: String,
) {
    suspend fun run(): P2MapMetadata? {
        return model.mapRepository.fetchMapMetadataNoCache(mapId).getOrNull()
    }
}
