package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes the non-null persistent maps on to [downstream] and drops the nulls.
 */
class PersistentMapNotNullCollector(
    private val downstream: FlowCollector<P2PersistentMap>,
) : FlowCollector<P2PersistentMap?> {
    override suspend fun emit(value: P2PersistentMap?) {
        if (value != null) downstream.emit(value)
    }
}
