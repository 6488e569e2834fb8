/*
 * Converts each untyped upstream value to a P2LiveMap and hands it to the wrapped collector.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import kotlinx.coroutines.flow.FlowCollector

class LiveMapCollector<T>(
  private val collector: FlowCollector<P2LiveMap>
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A value that is not a LiveMapUpdate makes this cast throw a ClassCastException.
    @Suppress("UNCHECKED_CAST")
    value as P2MapAPIFetching.LiveMapUpdate
    // Updates whose conversion gives null are dropped, not emitted.
    value.toP2LiveMap()?.let { collector.emit(it) }
  }
}
