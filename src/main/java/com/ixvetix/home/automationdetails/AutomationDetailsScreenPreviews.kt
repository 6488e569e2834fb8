/*
 * Renders the automation details screen in two fixed states for previewing: editing an existing
 * schedule with its selections filled in, and adding a new one with nothing chosen. Each lambda
 * builds an anonymous AutomationDetailsProviding. Its flows are created with constant values. Its
 * suspend methods report success without touching those flows, so the screen's selections never
 * change during a preview. The only state kept across recompositions is the remembered exception
 * holder passed to the fake.
 */
package com.ixvetix.home.automationdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.irobotui.components.cards.CleaningModeData
import com.ixvetix.irobotui.components.cards.CleaningModeType
import com.ixvetix.irobotui.util.StringResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Edit variant: identified by asset, map and schedule ids, with time, days, rooms and cleaning
 * mode already filled in as literal text.
 */
private val automationDetailsEditPreview: @Composable () -> Unit = {
    val fakeScheduleExceptionState = remember { mutableStateOf<Exception?>(null) }
    AutomationDetailsScreen(
        initData = AutomationDetailsData.Edit(
            assetId = "asset123",
            mapId = "map123",
            scheduleId = "schedule123",
        ),
        viewModel = object : AutomationDetailsProviding {
            // Fixed Selection value; setSelectedTimeAndDay never emits to this flow, so it stays
            // as shown.
            override val selectedTimeAndDay: StateFlow<SelectedTimeAndDay> =
                MutableStateFlow(
                    SelectedTimeAndDay.Selection(
                        StringResource.Value("10:00 AM"),
                        StringResource.Value("Mon, Wed, Fri")
                    )
                )
            override val selectedRoomsAndSettings: StateFlow<SelectedRoomsAndSettings> =
                MutableStateFlow(
                    SelectedRoomsAndSettings.Selection(
                        rooms = StringResource.Value("4 Rooms"),
                        mode = CleaningModeData(
                            type = CleaningModeType.VacuumAndMop,
                            text = StringResource.Value("Smart Cleaning Mode")
                        )
                    )
                )
            override val assetName: StateFlow<String?> =
                MutableStateFlow("Robot Vac")

            // Both selection flows start null and stay null in this fake.
            override val commandSelectionFlow: StateFlow<RoutineCommand?> =
                MutableStateFlow(null)

            override val scheduleSelectionFlow: StateFlow<ScheduleSelection?> =
                MutableStateFlow(null)

            override val scheduleExceptionState: MutableState<Exception?> =
                fakeScheduleExceptionState

            // Accepts any selection and reports success with no side effect.
            override suspend fun setSelectedTimeAndDay(selection: ScheduleSelection): Result<Unit> {
                return Result.success(Unit)
            }

            override suspend fun setSelectedRoomsAndSettings(
                blocked: Boolean,
                selection: RoutineCommand
            ): Result<Unit> {
                return Result.success(Unit)
            }

            // Suspends for 2000 ms before succeeding, so the screen waits two seconds on the
            // action.
            override suspend fun action(): Result<Unit> {
                delay(2000L)
                return Result.success(Unit)
            }
        }
    )
}

/**
 * Add-new variant: there is no schedule id, and both summary flows hold None so the screen shows
 * its empty state.
 */
private val automationDetailsAddNewPreview: @Composable () -> Unit = {
    val fakeScheduleExceptionState = remember { mutableStateOf<Exception?>(null) }
    AutomationDetailsScreen(
        initData = AutomationDetailsData.AddNew(
            assetId = "asset123",
            mapId = "map123",
        ),
        viewModel = object : AutomationDetailsProviding {
            override val selectedTimeAndDay: StateFlow<SelectedTimeAndDay> =
                MutableStateFlow(SelectedTimeAndDay.None)

            override val selectedRoomsAndSettings: StateFlow<SelectedRoomsAndSettings> =
                MutableStateFlow(SelectedRoomsAndSettings.None)

            override val assetName: StateFlow<String?> =
                MutableStateFlow("Robot Vac")

            override val commandSelectionFlow: StateFlow<RoutineCommand?> =
                MutableStateFlow(null)

            override val scheduleSelectionFlow: StateFlow<ScheduleSelection?> =
                MutableStateFlow(null)

            override val scheduleExceptionState: MutableState<Exception?> =
                fakeScheduleExceptionState

            override suspend fun setSelectedTimeAndDay(selection: ScheduleSelection): Result<Unit> {
                return Result.success(Unit)
            }

            override suspend fun setSelectedRoomsAndSettings(
                blocked: Boolean,
                selection: RoutineCommand
            ): Result<Unit> {
                return Result.success(Unit)
            }

            // Same two-second delay as the edit variant.
            override suspend fun action(): Result<Unit> {
                delay(2000L)
                return Result.success(Unit)
            }
        }
    )
}
