/*
 * Handles a Schedule click by turning the selected positions into regions and asking the view
 * model for a schedule check. Depending on the result, it opens the picker or only records
 * analytics.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.MutableState
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder

// called when user clicks the Schedule button
internal suspend fun scheduleClickAction(
    viewModel: RoutineBuilder,
    selected: MutableState<List<Position>>,
    onScheduleClick: (RoutineCommand) -> Unit,
    showSchedulePicker: MutableState<Boolean>,
    state: RoutineBuilderUiState
) {
    // This indexes the all list directly rather than through getOrNull, so a position outside the
    // list throws an IndexOutOfBoundsException.
    val regions = selected.value.map { state.all[it.i] }
    val result = viewModel.scheduleClick(regions, onScheduleClick)
    if (result is ScheduleCheckResult.Ready) {
        showSchedulePicker.value = true
        AnalyticsRoutineBuilder.trackSaveRoutine(
            AnalyticsRoutineBuilder.SaveType.SCHEDULE,
            false,
            result.command,
            result.command.assetId ?: ""
        )
    } else if (result is ScheduleCheckResult.BlockedByFurniture) {
        // Furniture-blocked results are tracked with the blocked flag set to true, but the picker
        // stays closed.
        AnalyticsRoutineBuilder.trackSaveRoutine(
            AnalyticsRoutineBuilder.SaveType.SCHEDULE,
            true,
            result.command,
            result.command.assetId ?: ""
        )
    } else {
        log("Schedule click is not ready: $result")
    }
}
