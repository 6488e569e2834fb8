/*
 * Adapts a collector of persistent maps to accept Results. It forwards only successful non-null
 * values and silently drops failures and nulls.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap

import kotlinx.coroutines.flow.FlowCollector

internal class PersistentMapResultNotNullCollector(private val collector: FlowCollector<P2PersistentMap>) :
    FlowCollector<Result<P2PersistentMap?>> {
    override suspend fun emit(value: Result<P2PersistentMap?>) {
        value.getOrNull()?.let { collector.emit(it) }
    }
}
