/*
 * Holds a map's identity, version, name, orientation and timestamps, and can be built straight
 * from a P2MapData response.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata

import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapData
import kotlinx.datetime.Instant

/**
 * [P2MapMetadata] struct.
 * @property id unique identifier of the map.
 * @property version map version.
 */
data class P2MapMetadata(
    var id: String,
    var version: String,
    var name: String? = null,
    var orientation: Double? = null,
    var createdAt: Instant,
    var lastUpdatedAt: Instant? = null,
) {
    /**
     * Source times are scaled by 1000 before Instant.fromEpochMilliseconds, so they are read as
     * epoch seconds; for example, createTime 1700 becomes 1,700,000 ms.
     */
    constructor(mapData: P2MapData) : this(
        id = mapData.mapId,
        version = mapData.mapVersionId ?: "",
        name = mapData.name,
        orientation = mapData.userPreferredOrientation,
        createdAt = Instant.fromEpochMilliseconds(mapData.createTime * 1000L),
        lastUpdatedAt = mapData.lastUpdateTime?.let {
            // A null lastUpdateTime stays null rather than turning into epoch zero.
            Instant.fromEpochMilliseconds(it * 1000L)
        },
    )
}
