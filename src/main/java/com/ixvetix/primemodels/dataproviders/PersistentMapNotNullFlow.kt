package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards the upstream values through a collector that drops the null results of the mapping
class PersistentMapNotNullFlow(val upstream: Flow<P2PersistentMap?>) : Flow<P2PersistentMap> {
  override suspend fun collect(collector: FlowCollector<P2PersistentMap>) {
    // Each collect call starts its own collection of upstream, so upstream runs once for every
    // downstream collector.
    upstream.collect(PersistentMapNotNullCollector(collector))
  }

}
