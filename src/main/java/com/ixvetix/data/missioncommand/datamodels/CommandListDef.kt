/*
 * Serializable wrapper placing a command list under the JSON key commanddefs.
 */
package com.ixvetix.data.missioncommand.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommandListDef(
    @SerialName("commanddefs")
    val commands: List<RoutineCommand>
)
