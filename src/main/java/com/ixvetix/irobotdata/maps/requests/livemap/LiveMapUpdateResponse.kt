/*
 * Decodes a timestamped live map update whose URL sits inside a nested map_update JSON object.
 */
package com.ixvetix.irobotdata.maps.requests.livemap

import com.ixvetix.irobotdata.foundation.util.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LiveMapUpdateResponse(
    @Serializable(with = DateSerializer::class)
    val timestamp: Date,

    @SerialName("map_update")
    val mapUpdate: LiveMapUpdate,
) {
    /**
     * The url has no default, so decoding fails if livemap_url is missing.
     */
    @Serializable
    data class LiveMapUpdate(
        @SerialName("livemap_url")
        val url: String,
    )
}
