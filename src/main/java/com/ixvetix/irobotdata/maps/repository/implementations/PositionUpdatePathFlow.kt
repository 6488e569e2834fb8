/*
 * Presents an untyped upstream flow as a flow of Path updates. Every collect call collects
 * upstream afresh through a PositionUpdatePathCollector.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositionUpdatePathFlow(
  private val upstream: Flow<Any?>,
  private val fetching: P2MapAPIFetching
) : Flow<P2MapAPIFetching.LiveMapUpdateType.Path> {
  override suspend fun collect(collector: FlowCollector<P2MapAPIFetching.LiveMapUpdateType.Path>) {
    upstream.collect(PositionUpdatePathCollector(collector, fetching))
  }
}
