/*
 * Wraps a blocking URL read in a cold flow that emits the whole body once, as text or bytes, on
 * the IO dispatcher. Every collection makes the request again.
 */
package com.ixvetix.irobotdata.foundation.util

import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FlowUtil {

    companion object {
        fun fetchUrlAsStringFlow(urlString: String): Flow<String> {
            return flow {
                emit(URL(urlString).readText())
            }.flowOn(Dispatchers.IO)
        }

        fun fetchUrlAsByteFlow(urlString: String): Flow<ByteArray> {
            return flow {
                emit(URL(urlString).readBytes())
            }.flowOn(Dispatchers.IO)
        }
    }
}
