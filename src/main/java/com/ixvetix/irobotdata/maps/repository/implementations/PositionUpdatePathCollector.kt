/*
 * Treats each untyped upstream value as a position update response, logs its timestamp at trace
 * level and emits it wrapped as a Path update.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapPositionUpdateResponse
import kotlinx.coroutines.flow.FlowCollector

class PositionUpdatePathCollector<T>(
  private val collector: FlowCollector<P2MapAPIFetching.LiveMapUpdateType.Path>,
  private val fetching: P2MapAPIFetching
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    @Suppress("UNCHECKED_CAST")
    value as LiveMapPositionUpdateResponse
    fetching.logger.trace("Received position update for timestamp {}.", value.timestamp)
    collector.emit(P2MapAPIFetching.LiveMapUpdateType.Path(value))
  }
}
