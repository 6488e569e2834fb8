/*
 * Turns an HTTP response into a typed map object. A 200 response has its body decoded from JSON
 * into T. Any other status code, a missing body or a decoding failure is thrown as a P2MapError
 * built from the response.
 */
package com.ixvetix.irobotdata.maps.internal.response

import com.ixvetix.irobotdata.foundation.http.HTTPResponse
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapError
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

class P2MapUtil {

    companion object {

        @Throws(P2MapError::class)
        inline fun <reified T: Any>mapDataFromResponse(response: HTTPResponse, json: Json): T {
            return when (response.responseCode) {
                200 -> try {
                    // A null body throws IllegalStateException inside the try, so the catch below
                    // wraps it into P2MapError just like JSON decoding errors.
                    json.decodeFromStream(ByteArrayInputStream(response.data ?: return throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")))?: throw IllegalStateException("Map response data is null, responseCode: ${response.responseCode} text:${response.text}")
                }  catch (err:Exception) {
                    err.printStackTrace()
                    throw P2MapError.fromResponse(response, err)
                }
                else -> throw P2MapError.fromResponse(response)
            }
        }

    }
}
