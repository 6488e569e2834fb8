/*
 * Wraps Command definitions serialized under the key commanddefs; a missing key yields an empty
 * list.
 */
package com.ixvetix.irobotdata.foundation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommandList(
    @SerialName("commanddefs")
    val commandDefList: List<Command> = emptyList()
)
