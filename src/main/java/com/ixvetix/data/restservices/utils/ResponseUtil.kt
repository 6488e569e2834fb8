/*
 * Checks an HTTP response's status against allowed codes, 200 only by default, and decodes the
 * body bytes into the requested type with kotlinx.serialization. A status outside the list, a
 * missing body or a decode failure each reaches the caller as a ResponseError built from the
 * response.
 */
package com.ixvetix.data.restservices.utils

import com.ixvetix.irobotdata.foundation.http.HTTPResponse
import java.io.ByteArrayInputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

class ResponseUtil {
    companion object {
        @OptIn(ExperimentalSerializationApi::class)
        inline fun <reified T : Any> mapDataFromResponse(
            response: HTTPResponse,
            json: Json,
            successCodes: List<Int> = listOf(200)
        ): T {
            // With the default codes, a 404 throws here before the body is read.
            if (!successCodes.contains(response.responseCode))
                throw ResponseError.fromResponse(response)

            return try {
                // A null body makes checkNotNull throw, and the catch below converts that too, so
                // null bodies and decode errors both surface as ResponseError.
                checkNotNull(
                    response.data?.let {
                        json.decodeFromStream<T>(ByteArrayInputStream(it))
                    }
                ) { "Map response data is null, responseCode: ${response.responseCode} text:${response.text}" }
            }
            catch (ex: Exception) {
                // Log error
                ex.printStackTrace()
                throw ResponseError.fromResponse(response, ex)
            }
        }

        /**
         * A status-only check for responses whose body is not needed.
         */
        fun checkSuccessfulResponseCode(response: HTTPResponse, successCodes: List<Int> = listOf(200)) {
            if (!successCodes.contains(response.responseCode))
                throw ResponseError.fromResponse(response = response)
        }
    }
}
