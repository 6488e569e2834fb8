package com.ixvetix.irobotdata.foundation.http

import java.net.URL

import kotlinx.serialization.DeserializationStrategy

/**
 * Implement this if you pro use an open source HTTP client library.
 */
interface HTTPClient {
    /**
     * Perform the request and return the HTTPResponwe
     */
    suspend fun perform(request: Request): HTTPResponse

    /**
     * Perform the request and decode the response with the given deserializer.
     */
    suspend fun <T> performAndDecode(request: Request, deserializer: DeserializationStrategy<T>): T {
        val response: HTTPResponse = perform(request)
        return response.mapToSerializable(deserializer)
    }

    /**
     * Reads the raw bytes at the given URL without any authentication.
     */
    suspend fun performUnauthenticated(urlString: String): ByteArray {
        // readBytes blocks the calling thread and holds the whole body in memory, and it sends
        // none of a Request's headers.
        return URL(urlString).readBytes()
    }
}
