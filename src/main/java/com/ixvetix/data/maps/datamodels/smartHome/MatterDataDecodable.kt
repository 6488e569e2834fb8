/*
 * Decodes a state code, an error code and an optional setup payload; any of these left out of the
 * input decodes as zero or null.
 */
package com.ixvetix.data.maps.datamodels.smartHome

import kotlinx.serialization.Serializable

@Serializable
data class MatterDataDecodable(
    val state: Int = 0,
    val payload: MatterSetupPayload? = null,
    val error: Int = 0
)
