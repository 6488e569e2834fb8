/*
 * Outcome of a schedule check: Ready carries the command to run, and each Failure subtype names
 * why it cannot proceed.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.data.missioncommand.datamodels.RoutineCommand

sealed interface ScheduleCheckResult {

    data class Ready(val command: RoutineCommand) : ScheduleCheckResult

    sealed interface Failure : ScheduleCheckResult

    data object CheckCanContinueFailed : Failure
    data object NoCommand : Failure
    data class BlockedByFurniture(val command: RoutineCommand) : Failure
}
