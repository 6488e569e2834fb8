/*
 * Wraps a P2LiveMap flow so that every map reaches the collector as Result.success. Collection is
 * passed to the source through MapLiveMapCollector, so no failure is ever produced here.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap

import kotlin.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveMapResultFlow(private val source: Flow<P2LiveMap>) :
        Flow<Result<P2LiveMap>> {
    override suspend fun collect(collector: FlowCollector<Result<P2LiveMap>>) {
        source.collect(MapLiveMapCollector(collector))
    }
}
