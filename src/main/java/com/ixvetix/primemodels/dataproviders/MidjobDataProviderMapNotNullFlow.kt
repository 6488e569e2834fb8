/*
 * Presents a flow of Result-wrapped optional maps as a flow of plain maps, filtering each
 * collection through the not-null collector.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MidjobDataProviderMapNotNullFlow(
    private val upstream: Flow<Result<P2PersistentMap?>>
) : Flow<P2PersistentMap> {
    override suspend fun collect(collector: FlowCollector<P2PersistentMap>) {
        // Each collect call wraps the given collector in a fresh adapter and collects the upstream
        // again through it.
        upstream.collect(MidjobDataProviderMapNotNullCollector(collector))
    }
}
