/*
 * Bundles map metadata, a persistent map and a live-map-loaded flag into one Triple without
 * changing any of them.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

private class PersistentMapDataCombiner {
    /**
     * The invoke operator lets an instance be called like a function, for example
     * combiner(metadata, map, true).
     */
    suspend operator fun invoke(
        metadata: P2MapMetadata,
        map: P2PersistentMap,
        liveMapLoaded: Boolean
    ): Triple<P2MapMetadata, P2PersistentMap, Boolean> {
        return Triple(metadata, map, liveMapLoaded)
    }
}
