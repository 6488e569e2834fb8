/*
 * Builds a space-details-ready status from each map metadata item's id, version and name, and
 * emits it only when that build yields a value.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpaceDetailsReadyFlow(
    private val upstream: Flow<P2MapMetadata>
) : Flow<MapStatus.SpaceDetailsReady> {

    override suspend fun collect(collector: FlowCollector<MapStatus.SpaceDetailsReady>) {
        upstream.collect { mapMetadata ->
            val detailsReadyMap =
                MapStatus.detailsReadyMapOf(mapMetadata.id, mapMetadata.version, mapMetadata.name).getOrNull()

            // When the build gives null, the item is skipped without emitting or throwing, so the
            // output may stay silent for such metadata.
            if (detailsReadyMap != null) {
                collector.emit(detailsReadyMap)
            }
        }
    }
}
