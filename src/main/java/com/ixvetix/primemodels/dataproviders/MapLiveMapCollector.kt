/*
 * Adapter used by LiveMapResultFlow. Each received P2LiveMap is wrapped in Result.success and
 * passed straight downstream, in the same order.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap

import kotlin.Result

import kotlinx.coroutines.flow.FlowCollector

internal class MapLiveMapCollector(private val downstream: FlowCollector<Result<P2LiveMap>>) :
        FlowCollector<P2LiveMap> {
    override suspend fun emit(value: P2LiveMap) {
        downstream.emit(Result.success(value))
    }
}
