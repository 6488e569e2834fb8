/*
 * Holds one timeline event as a serializable record: three required fields identify it, and the
 * rest are optional details that stay null when absent. A duration is derived from the two
 * timestamps, toString prints a compact form, and the companion converts to and from JSON using
 * JsonUtil's decode and encode configurations.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.data.missioncommand.datamodels.CommandType
import kotlinx.serialization.Serializable
import com.ixvetix.data.foundation.util.FoundationLogger

@Serializable
data class GenericTimelineEntry(
    val uid: String,
    val eventType: GenericTimelineEventType,
    val nodeType: GenericTimelineNodeType,
    val title: String? = null,
    val timeText: String? = null,
    val regionId: String? = null,
    val mapId: String? = null,
    val areaType: ZoneType? = null,
    val passCount: Int? = null,
    val totalArea: Int? = null,
    val reason: Int? = null,
    val state: Int? = null,
    val flAmt: Int? = null,
    val status: Int? = null,
    val errorCode: Int? = null,
    val command: CommandType? = null,
    val startTimestamp: Int? = null,
    val endTimestamp: Int? = null,
) {
    /**
     * Null unless both timestamps are set; for example, start 100 and end 160 give 60.
     */
    val durationSec: Int? = startTimestamp?.let { startTimestamp ->
        endTimestamp?.let { endTimestamp -> endTimestamp - startTimestamp }
    }

    // Only non-null optional fields are listed.
    override fun toString(): String {
        val builder = StringBuilder("GenericTimelineEntry(")
        builder.append("uid='$uid'")
        builder.append(", eventType=$eventType")
        builder.append(", nodeType=$nodeType")
        title?.let { builder.append(", title='$it'") }
        timeText?.let { builder.append(", timeText='$it'") }
        regionId?.let { builder.append(", regionId='$it'") }
        mapId?.let { builder.append(", mapId='$it'") }
        areaType?.let { builder.append(", areaType=$it") }
        passCount?.let { builder.append(", passCount=$it") }
        totalArea?.let { builder.append(", totalArea=$it") }
        reason?.let { builder.append(", reason=$it") }
        state?.let { builder.append(", state=$it") }
        flAmt?.let { builder.append(", flAmt=$it") }
        status?.let { builder.append(", status=$it") }
        errorCode?.let { builder.append(", errorCode=$it") }
        command?.let { builder.append(", command=$it") }
        startTimestamp?.let { builder.append(", startTimestamp=$it") }
        endTimestamp?.let { builder.append(", endTimestamp=$it") }
        // Printed only when both timestamps are present, because durationSec is derived from them.
        durationSec?.let { builder.append(", durationSec=$it") }
        return builder.append(")").toString()
    }

    companion object {
        /**
         * Absent optional keys decode to null, while a missing uid, eventType or nodeType, or
         * malformed JSON, makes kotlinx.serialization throw.
         */
        fun fromJson(s: String): GenericTimelineEntry =
            JsonUtil.decode.decodeFromString(serializer(), s)

        /**
         * Encodes to a JsonElement first, then renders that element as the returned string.
         */
        fun toJson(timelineEntry: GenericTimelineEntry): String =
            JsonUtil.encode.encodeToJsonElement(serializer(), timelineEntry).toString()
    }
}

/**
 * Sends the throwable to FoundationLogger.e under the fixed tag "GenericTimeline"; being internal,
 * it is visible only within this module.
 */
internal fun log(msg: Throwable) = FoundationLogger.e("GenericTimeline", msg)
