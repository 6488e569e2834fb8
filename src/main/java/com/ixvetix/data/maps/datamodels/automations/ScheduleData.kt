/*
 * Holds a serializable schedule record that stores routine commands as JSON strings and parses
 * them lazily on first read. Parse failures become null instead of exceptions. Regions and map id
 * are derived from the parsed main command. The factory builds an enabled, room-scoped record by
 * serializing a command.
 */
package com.ixvetix.data.maps.datamodels.automations

import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import kotlinx.serialization.Serializable

@Serializable
data class ScheduleData(
    val scheduleFrequency: ScheduleFrequency,
    val isEnabled: Boolean,
    val days: ArrayList<Int>,
    val hour: Int,
    val minute: Int,
    val locationType: ScheduleLocationType = ScheduleLocationType.Everywhere,
    val genericCommandDefString: String? = null,
    val commandDefString: String,
    val scheduleId: String,
    val assetId: String,
) {
    /**
     * Parsed once on first access. It is null when no generic string is set or when parsing it
     * throws.
     */
    val genericCommand: RoutineCommand? by lazy {
        genericCommandDefString?.let {
            runCatching {
                RoutineCommand.fromJson(it)
            }.getOrNull()
        }
    }

    val command: RoutineCommand? by lazy {
        runCatching { RoutineCommand.fromJson(commandDefString) }.getOrNull()
    }

    /**
     * Null whenever the main command failed to parse.
     */
    val regions: List<Region>? by lazy { command?.regions }
    /**
     * Uses the fallback rather than null when the command is missing, so callers always get a
     * non-null string.
     */
    val mapId: String by lazy { command?.mapId ?: "" }

    companion object {
        /**
         * Copies days into a fresh ArrayList. The generic command is left null.
         */
        fun create(
            command: RoutineCommand,
            days: List<Int>,
            hour: Int,
            minute: Int,
            scheduleId: String,
            assetId: String,
            scheduleFrequency: ScheduleFrequency,
        ): ScheduleData =
            ScheduleData(
                isEnabled = true,
                days = days.toCollection(ArrayList()),
                hour = hour,
                locationType = ScheduleLocationType.Room,
                minute = minute,
                scheduleId = scheduleId,
                assetId = assetId,
                scheduleFrequency = scheduleFrequency,
                commandDefString = RoutineCommand.toJson(command),
            )
    }
}
