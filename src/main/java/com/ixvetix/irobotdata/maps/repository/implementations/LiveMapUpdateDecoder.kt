package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapUpdateResponse
import java.io.ByteArrayInputStream
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.decodeFromStream

/**
 * This class represents a decoder for the [ByteArray] representing a [LiveMapUpdateResponse] and its decoded interpretation.
 * This class decodes synchronously, not asynchronously. Bytes that fail to decode are emitted as null.
 */
internal class LiveMapUpdateDecoder(
    private val collector: FlowCollector<LiveMapUpdateResponse?>,
    private val fetching: P2MapAPIFetching
) : FlowCollector<ByteArray> {

    override suspend fun emit(value: ByteArray) {
        // Any decoding exception is caught and turned into null, so one malformed payload does not
        // end the stream. Collectors must accept null.
        val mapResponse = try {
            fetching.json.decodeFromStream(LiveMapUpdateResponse.serializer(), ByteArrayInputStream(value))
        } catch (err: Exception) {
            null
        }
        collector.emit(mapResponse)
    }

}
