package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapUpdateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class represents a [Flow] for [LiveMapUpdateResponse]. Once it is collected, it proceeds to
 * collect the source [ByteArray] flow and contextually collect it with [LiveMapUpdateDecoder].
 */
internal class LiveMapUpdateDecodingFlow(
    private val source: Flow<ByteArray>,
    private val fetching: P2MapAPIFetching
) : Flow<LiveMapUpdateResponse?> {

    override suspend fun collect(collector: FlowCollector<LiveMapUpdateResponse?>) {
        // Each collection wraps its collector in a new decoder and decodes the source again.
        // Nothing is cached between collections.
        source.collect(LiveMapUpdateDecoder(collector, fetching))
    }

}
