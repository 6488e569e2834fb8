package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapUpdateResponse
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class represents a flow for the [P2MapAPIFetching.LiveMapUpdateType.Map] type. Once it is collected, it
 * proceeds to collect the source [ByteArray] flow and contextually collect it with [MapUpdateCollector].
 */
internal class MapUpdateFlow(
    private val source: Flow<ByteArray>,
    private val weakUnpacker: WeakReference<P2MapAPI.MapUnpacker>,
    private val fetching: P2MapAPIFetching,
    private val mapResponse: LiveMapUpdateResponse
) : Flow<P2MapAPIFetching.LiveMapUpdateType.Map> {

    override suspend fun collect(collector: FlowCollector<P2MapAPIFetching.LiveMapUpdateType.Map>) {
        // Each collection builds a new MapUpdateCollector and collects the source again. Every
        // collector therefore runs its own unpacking and shares no results.
        source.collect(MapUpdateCollector(collector, weakUnpacker, fetching, mapResponse))
    }

}
