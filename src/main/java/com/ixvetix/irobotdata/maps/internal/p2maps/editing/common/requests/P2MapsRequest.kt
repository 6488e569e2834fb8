/*
 * Extends Request with one shared JSON configuration, which ignores unknown keys and writes
 * default values.
 */
package com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests

import com.ixvetix.irobotdata.foundation.http.Request
import kotlinx.serialization.json.Json

internal interface P2MapsRequest: Request {
    companion object {
        val bodyJsonEncoder = Json {
            ignoreUnknownKeys = true
            // Properties left at their default values are still written to the output.
            encodeDefaults = true
        }
    }
}
