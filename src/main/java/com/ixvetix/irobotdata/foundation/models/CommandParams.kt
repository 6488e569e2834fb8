/*
 * Serializable parameter set; timebox stays null when absent from input.
 */
package com.ixvetix.irobotdata.foundation.models

import kotlinx.serialization.Serializable

@Serializable
data class CommandParams(
    val timebox: UInt? = null
)
