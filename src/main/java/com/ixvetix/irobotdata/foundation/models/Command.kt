/*
 * Holds one serializable robot command, which by default is a start command stamped with the
 * current time.
 */
package com.ixvetix.irobotdata.foundation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each instance takes its own time default in Unix seconds, epoch milliseconds divided by 1000;
 * commandParams is written under the key "params".
 */
@Serializable
data class Command (
    val command: CommandType = CommandType.start,
    val ordered: Int? = null,
    val mapId: String? = null,
    val userMapId: String? = null,
    val favoriteId: String? = null,
    val regions: List<Region>? = null,
    val time: Long =  System.currentTimeMillis() / 1000,
    val initiator: String = "rmtApp",
    @SerialName("params")
    val commandParams: CommandParams? = null
)
