/*
 * Serializable holder for an optional RoutineCommand under the key cmd; because it defaults to
 * null, input without cmd decodes to null.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import kotlinx.serialization.Serializable

@Serializable
data class CommandWrapper(val cmd: RoutineCommand? = null)
