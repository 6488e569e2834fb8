/*
 * Presents an untyped flow as a flow of P2LiveMap. Each collect call collects upstream afresh
 * through a LiveMapCollector, which converts and filters the values.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveMapFlow(private val upstream: Flow<Any?>) : Flow<P2LiveMap> {

  override suspend fun collect(collector: FlowCollector<P2LiveMap>) {
    upstream.collect(LiveMapCollector(collector))
  }
}
