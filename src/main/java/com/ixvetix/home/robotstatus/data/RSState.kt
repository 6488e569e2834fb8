/*
 * Serializable status entry: a numeric code with text identifiers, where the optional fields
 * default to null when missing.
 */
package com.ixvetix.home.robotstatus.data

import kotlinx.serialization.Serializable

@Serializable
data class RSState(
    val code: Int,
    val statusTextId: String,
    val longStatusTextId: String? = null,
    val detailedTextId: String? = null,
    val args: RSArgs? = null
)
