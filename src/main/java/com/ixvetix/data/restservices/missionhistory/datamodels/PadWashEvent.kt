/*
 * Decodes a pad-wash event from JSON, where keys pwState and flAmt fill padWashState and
 * fluidAmount and absent keys leave fields null.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PadWashEvent(
    @SerialName("pwState")
    val padWashState: Int? = null,
    @SerialName("flAmt")
    val fluidAmount: Int? = null,
    val error: Int? = null,
    val reason: Int? = null
)
