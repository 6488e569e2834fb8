/*
 * Decodes a pad-dry event from JSON, where key pdState fills padDryState and absent keys stay
 * null.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PadDryEvent(
    @SerialName("pdState")
    val padDryState: Int? = null,
    val error: Int? = null
)
