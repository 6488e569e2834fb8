/*
 * Adapts a collector of persistent maps so it accepts Result values, passing on only successful,
 * non-null maps.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap

import kotlinx.coroutines.flow.FlowCollector

internal class MidjobDataProviderMapNotNullCollector(
    private val collector: FlowCollector<P2PersistentMap>
) : FlowCollector<Result<P2PersistentMap?>> {
    override suspend fun emit(value: Result<P2PersistentMap?>) {
        // getOrNull gives null for failures as well as successful nulls, so both are skipped
        // without emitting or throwing.
        value.getOrNull()?.let {
            collector.emit(it)
        }
    }
}
