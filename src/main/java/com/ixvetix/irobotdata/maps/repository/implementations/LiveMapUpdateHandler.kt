package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapUpdateResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * This class represents a handler for [LiveMapUpdateResponse]. It handles [P2MapAPIFetching.LiveMapUpdateType.Map] flows by contextually
 * collecting them, using a [MapUpdateFlow].
 */
internal class LiveMapUpdateHandler(private val fetching: P2MapAPIFetching) {

    suspend fun handle(collector: FlowCollector<P2MapAPIFetching.LiveMapUpdateType>, liveMapUpdateResponse: LiveMapUpdateResponse?) {
        // A null response throws NullPointerException here instead of being skipped.
        val mapResponse = liveMapUpdateResponse!!
        fetching.logger.trace("Received map update for timestamp {}.", mapResponse.timestamp)
        val mapFlow = fetching.createMapUpdatePublisher(mapResponse)
        // Suspends until every item of the map flow has been passed to the collector.
        collector.emitAll(mapFlow)
    }

}
