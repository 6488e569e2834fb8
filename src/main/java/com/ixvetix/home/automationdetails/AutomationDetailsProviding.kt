/*
 * Sets out what the automation details screen reads and calls. It exposes read-only flows for the
 * selected rooms and settings, the command, the asset name, the time and day, and the schedule
 * selection, plus a writable Compose holder for schedule errors. It also has suspend operations
 * that save or change the schedule and report their outcome as a Result.
 */
package com.ixvetix.home.automationdetails

import androidx.compose.runtime.MutableState
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.automations.ScheduleSelection
import kotlinx.coroutines.flow.StateFlow

interface AutomationDetailsProviding {
    val selectedRoomsAndSettings: StateFlow<SelectedRoomsAndSettings>
    val commandSelectionFlow: StateFlow<RoutineCommand?>
    val assetName: StateFlow<String?>
    val selectedTimeAndDay: StateFlow<SelectedTimeAndDay>
    val scheduleExceptionState: MutableState<Exception?>
    val scheduleSelectionFlow: StateFlow<ScheduleSelection?>

    suspend fun action(): Result<Unit>

    suspend fun setSelectedTimeAndDay(selection: ScheduleSelection): Result<Unit>

    /**
     * In AutomationDetailsViewModel, a blocked selection is counted in analytics and then rejected
     * without being stored.
     */
    suspend fun setSelectedRoomsAndSettings(
        blocked: Boolean,
        selection: RoutineCommand
    ): Result<Unit>
}
