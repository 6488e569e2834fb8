/*
 * Holds a list of timeline entries and an optional raw command JSON string, stored under the key
 * "cmd". The string is decoded into a RoutineCommand only when cmd is first read. The companion
 * object turns whole timelines into JSON text and back.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class GenericTimeline internal constructor(
    val entries: List<GenericTimelineEntry>,
    @SerialName("cmd")
    val cmdStr: String? = null,
) {
    // Tries the plain command first, then falls back to the wrapped form
    val cmd: RoutineCommand? by lazy {
        runCatching {
            cmdStr?.let {
                JsonUtil.decode.decodeFromString<RoutineCommand>(it)
            }
        }.getOrElse {
            runCatching {
                cmdStr?.let {
                    JsonUtil.decode.decodeFromString<CommandWrapper>(it)?.cmd
                }
            }.apply {
                // Only the failure of the wrapped-form attempt is logged; the exception from the
                // plain attempt is dropped.
                onFailure {
                    log(Error("Failed to deserialize command from JSON: `$cmdStr`", it))
                }
            }.getOrNull()
        }
    }

    companion object {
        fun fromJson(s: String) =
            JsonUtil.decode.decodeFromString<GenericTimeline>(s)

        fun toJson(timeline: GenericTimeline) =
            JsonUtil.encode.encodeToJsonElement<GenericTimeline>(timeline).toString()
    }
}
