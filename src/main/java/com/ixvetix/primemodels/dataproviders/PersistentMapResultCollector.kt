/*
 * Turns each metadata and persistent map pair from upstream into MidJobMapData for
 * PersistentMapResultFlow. It stores the latest successful build in the provider's
 * _persistentMapData before passing it downstream.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData
import kotlin.Result
import kotlin.Triple
import kotlinx.coroutines.flow.FlowCollector

class PersistentMapResultCollector(val downstream: FlowCollector<Result<MidJobMapData>>,
                                           val provider: MidjobDataProvider): FlowCollector<Triple<P2MapMetadata, P2PersistentMap, *>> {


    override suspend fun emit(value: Triple<P2MapMetadata, P2PersistentMap, *>) {
        // Destructuring takes only the first two components, so the third element of the Triple is
        // ignored.
        val (metadata, persistentMap) = value
        // Builds the map data, caches it in the provider and wraps any failure in the emitted Result.
        val result = kotlin.runCatching {
            val isThresholdSupported = provider.mapEditCapabilities.isThresholdSupported
            val mapData = com.ixvetix.primemodels.dataproviders.makeMidJobData(persistentMap, metadata.orientation, isThresholdSupported)
            provider.log("Made persistent midjob map data: ${mapData.shortDescription}")
            // This runs only after a successful build, so a failure leaves the previously cached
            // map data in place.
            provider._persistentMapData.value = mapData
            mapData
        }
        downstream.emit(result)
    }
}
