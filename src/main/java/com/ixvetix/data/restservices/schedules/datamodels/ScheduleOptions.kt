/*
 * Holds the options of one schedule in the form kotlinx.serialization reads and writes, with
 * @SerialName mapping snake_case keys such as robot_id onto the Kotlin properties.
 */
package com.ixvetix.data.restservices.schedules.datamodels

import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding an object that lacks any of these
 * keys yields null for it instead of failing.
 */
@Serializable
data class ScheduleOptions(
    @SerialName(value = "robot_id")
    val assetId: String? = null,
    @SerialName(value = "created_time")
    val createdTime: String? = null,
    val frequency: ScheduleFrequency? = null,
    val name: String? = null,
    val commands: List<ScheduleCommand>? = null,
    @SerialName(value = "end_commands")
    val endCommands: List<ScheduleCommand>? = null,
    val start: ScheduleTime? = null,
    val end: ScheduleTime? = null,
    val enabled: Boolean? = null,
    val deleted: Boolean? = null,
    @SerialName(value = "force_cloud")
    val forceCloud: Boolean? = null,
    val reminder: Int? = null,
    val append: List<ScheduleDateEntry>? = null,
    val exclude: List<ScheduleDateEntry>? = null,
    val after: ScheduleDateEntry? = null,
    val until: ScheduleDateEntry? = null
)
