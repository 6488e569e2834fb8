/*
 * Handles a schedule tap: it flags `starting`, turns the selected positions into regions and asks
 * the builder for a schedule check. On Ready it runs the continue check with blocked=false and
 * closes only if that check passes. On BlockedByFurniture it runs the check with blocked=true and
 * stays open. Other results are only logged.
 */
package com.ixvetix.home.automationdetails

import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.routinebuilder.Position
import com.ixvetix.home.routinebuilder.RoutineBuilder
import com.ixvetix.home.routinebuilder.RoutineBuilderUiState
import com.ixvetix.home.routinebuilder.ScheduleCheckResult

internal suspend fun runScheduleClick(
    uiState: androidx.compose.runtime.State<RoutineBuilderUiState>,
    starting: androidx.compose.runtime.MutableState<Boolean>,
    viewModel: RoutineBuilder,
    selected: androidx.compose.runtime.MutableState<List<Position>>,
    checkCanContinueSchedule: suspend (Boolean, RoutineCommand) -> Boolean,
    close: () -> Unit,
) {
    uiState.value.let { durations ->
        starting.value = true
        // Positions index straight into durations.all, so an index outside that list throws here
        // rather than being skipped.
        val regions = selected.value.map { durations.all[it.i] }
        when (val result = viewModel.scheduleClick(regions, {})) {
            is ScheduleCheckResult.Ready -> {
                // Closing happens only when this check returns true.
                if (checkCanContinueSchedule(false, result.command)) {
                    close.invoke()
                }
            }

            is ScheduleCheckResult.BlockedByFurniture ->
                checkCanContinueSchedule(true, result.command)

            else -> log("Schedule click is not ready: $result")
        }
        // This runs after every branch, including the blocked and not-ready cases, so the UI can
        // leave its starting state.
        starting.value = false
    }
}
