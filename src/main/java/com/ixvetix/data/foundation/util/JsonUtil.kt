/*
 * Holds the default Json for encoding and a lenient decoder that skips unknown keys and matches
 * enum names ignoring case.
 */
package com.ixvetix.data.foundation.util

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

object JsonUtil {

    val encode = Json

    @OptIn(ExperimentalSerializationApi::class)
    val decode = Json {
        coerceInputValues = true
        encodeDefaults = true
        explicitNulls = false
        ignoreUnknownKeys = true

        decodeEnumsCaseInsensitive = true
    }
}
