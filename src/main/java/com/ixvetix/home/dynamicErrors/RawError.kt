/*
 * Decoded form of one JSON error entry, where a missing bucket_id defaults to "p2" and a missing
 * allowed_modes to 0.
 */
package com.ixvetix.home.dynamicErrors

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RawError(
    @SerialName("error_number") val errorNumber: Int,
    @SerialName("bucket_id") val bucket : String = "p2",
    @SerialName("allowed_modes") val allowedModes: Int = 0
)
