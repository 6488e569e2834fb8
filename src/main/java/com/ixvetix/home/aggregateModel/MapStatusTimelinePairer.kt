/*
 * Packs a map status that has an id and its timeline into a Pair, unchanged; nothing here actually
 * suspends.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.home.screens.util.MapStatus

private class MapStatusTimelinePairer {
    suspend fun pair(id: MapStatus.HasId, timeline: GenericTimeline): Pair<MapStatus.HasId, GenericTimeline> {
        return Pair(id, timeline)
    }
}
