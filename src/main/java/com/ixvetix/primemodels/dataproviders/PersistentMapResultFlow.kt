/*
 * Maps a flow of metadata, persistent map and extra-value triples into a flow of Result-wrapped
 * MidJobMapData, building each item through PersistentMapResultCollector with the given provider.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData
import kotlin.Result
import kotlin.Triple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every collection of this flow uses the same provider, so each one writes its built map into the
 * same provider state.
 */
class PersistentMapResultFlow(val upstream: Flow<Triple<P2MapMetadata, P2PersistentMap, *>>, val provider: MidjobDataProvider): Flow<Result<MidJobMapData>> {
    override suspend fun collect(collector: FlowCollector<Result<MidJobMapData>>) {
        upstream.collect(
            PersistentMapResultCollector(collector, provider)
        )
    }
}
