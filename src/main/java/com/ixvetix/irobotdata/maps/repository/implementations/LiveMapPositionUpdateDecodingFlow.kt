package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapPositionUpdateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class represents a [Flow] for [LiveMapPositionUpdateResponse]. Once it is collected, it proceeds to
 * collect the source [ByteArray] flow and contextually collect it with [LiveMapPositionUpdateDecoder].
 */
internal class LiveMapPositionUpdateDecodingFlow(
    private val source: Flow<ByteArray>,
    private val fetching: P2MapAPIFetching
) : Flow<LiveMapPositionUpdateResponse?> {

    override suspend fun collect(collector: FlowCollector<LiveMapPositionUpdateResponse?>) {
        // Each collection wraps its collector in a new decoder and decodes the source again.
        // Decoded positions are not cached between collections.
        source.collect(LiveMapPositionUpdateDecoder(collector, fetching))
    }

}
