/*
 * Serializable region with a required id and type; params default to null.
 */
package com.ixvetix.irobotdata.foundation.models

import kotlinx.serialization.Serializable

@Serializable
data class Region(
    val id: String,
    val type: String,
    val params: CommandParams? = null
)
