/*
 * Describes one routine decoded by kotlinx.serialization from snake_case JSON keys: its name or
 * localization key and arguments, time estimates, last run value, and command definitions.
 */
package com.ixvetix.data.restservices.routines.datamodels

import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a missing key decodes to null rather than
 * failing.
 */
@Serializable
data class Routine(
    val name: String? = null,
    @SerialName(value = "name_loc_key")
    val nameLocKey: String? = null,
    @SerialName(value = "name_loc_args")
    val nameLocArgs: List<String>? = null,
    @SerialName(value = "time_estimate")
    val timeEstimate: Int? = null,
    @SerialName(value = "time_estimate_seconds")
    val timeEstimateSeconds: Int? = null,
    @SerialName(value = "last_run")
    val lastRun: Int? = null,
    @SerialName(value = "commanddefs")
    val commandDefs: List<RoutineCommand>? = null,
)
