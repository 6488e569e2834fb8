/*
 * Turns a flow of persistent map Results into a flow of maps by collecting the upstream through
 * PersistentMapResultNotNullCollector, which skips failures and nulls.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class PersistentMapResultNotNullFlow(private val upstream: Flow<Result<P2PersistentMap?>>) : Flow<P2PersistentMap> {
    override suspend fun collect(collector: FlowCollector<P2PersistentMap>) {
        upstream.collect(PersistentMapResultNotNullCollector(collector))
    }
}
