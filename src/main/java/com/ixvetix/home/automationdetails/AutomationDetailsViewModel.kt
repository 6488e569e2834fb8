/*
 * Holds the state of the automation details screen for adding a schedule to one asset or editing
 * one of its schedules. In edit mode, init loads the matching schedule once and seeds the schedule
 * and command flows. The UI reads them through derived StateFlows that are formatted for display.
 * The setters store each change at once; in edit mode they also save straight away and roll back
 * the flow if the save fails. In add mode nothing is sent until action(). A repository error with
 * code 2 is published to scheduleExceptionState.
 */
package com.ixvetix.home.automationdetails

import com.ixvetix.common.logging.Log
import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.djinni.CustomException
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.automations.WeekSelection
import com.ixvetix.home.automations.WeekSelection.Companion.toMondayFirst
import com.ixvetix.home.datarepository.AssetRepositoryCachedImpl
import com.ixvetix.home.datarepository.AssetRepositoryImpl
import com.ixvetix.home.datarepository.ScheduleRepositoryCachedImpl
import com.ixvetix.home.datarepository.ScheduleRepositoryImpl
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.screens.util.ScheduleCardUtil
import com.ixvetix.home.screens.util.scheduleSelection
import com.ixvetix.home.screens.util.toScheduleData
import com.ixvetix.irobotui.util.StringResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutomationDetailsViewModel(
    private val input: AutomationDetailsData,
    private val context: Context,
    private val scheduleRepository: ScheduleRepositoryCachedImpl = ScheduleRepositoryCachedImpl(ScheduleRepositoryImpl()),
    private val repositoryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    assetRepository: AssetRepositoryCachedImpl = AssetRepositoryCachedImpl(AssetRepositoryImpl()),
) : ViewModel(), AutomationDetailsProviding {

    /**
     * Only Edit input carries a schedule id; any other input gets the fallback. The id is reused
     * when building ScheduleData and in analytics, so an edit targets the same schedule.
     */
    private val initialScheduleId = (input as? AutomationDetailsData.Edit)?.scheduleId ?: ""

    /**
     * Any input other than AddNew takes the edit paths. In those paths the setters save
     * immediately and action() removes the schedule instead of creating it.
     */
    private val isAddNew = input is AutomationDetailsData.AddNew

    override val scheduleSelectionFlow = MutableStateFlow<ScheduleSelection?>(null)

    override val commandSelectionFlow = MutableStateFlow<RoutineCommand?>(null)

    override val scheduleExceptionState: MutableState<Exception?> = mutableStateOf(null)

    private val assetFlow = MutableStateFlow<AssetViewData?>(null)

    /**
     * This is read once at construction, so a later change to the system clock format is not seen
     * by this instance.
     */
    private val is24Format = DateFormat.is24HourFormat(context)

    init {
        if (input is AutomationDetailsData.Edit) {
            log("init: fetching initial schedule for edit mode")
            // The job belongs to viewModelScope, so it is cancelled when the view model is
            // cleared.
            viewModelScope.launch {
                // Failed fetch results are skipped, and the first emission holding the edited
                // schedule ends the collection through take(1). Later repository emissions
                // therefore cannot overwrite changes the user has made. Fetching runs on
                // repositoryDispatcher through flowOn.
                scheduleRepository
                    .fetchMultipleScheduleForAsset(input.assetId)
                    .mapNotNull { it.getOrNull() }
                    .mapNotNull { it.find { schedule -> schedule.scheduleId == input.scheduleId } }
                    .take(1)
                    .filterNotNull()
                    .flowOn(repositoryDispatcher)
                    .collect { schedule ->
                        log("initialScheduleUiStateFlow: $schedule")
                        commandSelectionFlow.value = schedule.command
                        val selection = schedule.scheduleSelection.let {
                            // A one-time schedule has its days cleared: an empty Sunday-first
                            // list, converted to Monday-first order, so no weekday is selected.
                            if (schedule.scheduleFrequency == ScheduleFrequency.Once) {
                                it.copy(days = WeekSelection.SundayFirst(emptyList()).toMondayFirst())
                            } else {
                                it
                            }
                        }
                        scheduleSelectionFlow.value = selection
                    }
            }
        }
    }

    /**
     * Each successful fetch also caches the full view data in assetFlow, and a missing name
     * becomes an empty string. The flow stays null until the first success. Upstream keeps running
     * for 5 seconds after the last subscriber leaves.
     */
    override val assetName = assetRepository.fetchViewDataForAsset(input.assetId)
        .mapNotNull { it.getOrNull() }
        .map { assetViewData ->
            assetFlow.value = assetViewData
            assetViewData.name() ?: ""
        }
        .flowOn(repositoryDispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * This returns null until both a schedule selection and a command are set. Until then,
     * action() and tryUpdateSchedule fail with NotEnoughInformation without calling the
     * repository.
     */
    private fun makeScheduleFromSelection(): ScheduleData? {
        val schedule = scheduleSelectionFlow.value ?: return null
        val command = commandSelectionFlow.value ?: return null

        val outputSchedule = schedule.toScheduleData(command, initialScheduleId)
        log("makeScheduleFromSelection: $outputSchedule")
        return outputSchedule
    }

    /**
     * Runs on repositoryDispatcher. In edit mode it deletes the schedule built from the current
     * selections; in add mode it creates it. Either way a failure goes through checkConflicts, and
     * the repository Result is returned unchanged.
     */
    override suspend fun action(): Result<Unit> = withContext(repositoryDispatcher) {
        val schedule = makeScheduleFromSelection() ?: return@withContext Result.failure(ScheduleError.NotEnoughInformation)
        return@withContext when {
            !isAddNew -> {
                log("action: remove")
                val result = scheduleRepository.removeSchedule(schedule)
                if (result.isSuccess) {
                    log("action: remove success")
                }
                result.exceptionOrNull()?.let {
                    log("action: remove failed: $it")
                    checkConflicts(it)
                }
                result
            }

            else -> {
                log("action: isAddNew")
                // The saved-automation analytics event fires only when creation succeeds, never
                // after a failed attempt.
                val result = scheduleRepository.createMultipleSchedule(schedule)
                if (result.isSuccess) {
                    log("action: create success")
                    analyticsSuccess(schedule)
                }
                result.exceptionOrNull()?.let {
                    log("action: create failed: $it")
                    checkConflicts(it)
                }

                result
            }
        }
    }

    /**
     * Reports the saved schedule's asset, days, hour and minute. It is called only after a
     * successful create or update.
     */
    private fun analyticsSuccess(schedule: ScheduleData) {
        val scheduleSelection = schedule.scheduleSelection
        AnalyticsRoutineBuilder.trackAutomationSaved(
            input.assetId,
            scheduleSelection.days,
            scheduleSelection.hour,
            scheduleSelection.minute,
        )
    }

    /**
     * Saves the current selections over the existing schedule in edit mode. Failures are logged
     * and checked for conflicts, successes are reported to analytics, and the Result goes back to
     * the setter so it can roll back.
     */
    private suspend fun tryUpdateSchedule(): Result<Unit> = withContext(repositoryDispatcher) {
        val updatedSchedule = makeScheduleFromSelection() ?: return@withContext Result.failure(ScheduleError.NotEnoughInformation)
        val result = scheduleRepository.updateMultipleSchedule(updatedSchedule)
        result.exceptionOrNull()?.let {
            log("tryUpdateSchedule failed: $it")
            checkConflicts(it)
        }
        if (result.isSuccess) {
            log("tryUpdateSchedule: update success")
            analyticsSuccess(updatedSchedule)
        }
        result
    }

    /**
     * Only a CustomException with code 2 reaches the UI state; any other failure is just returned
     * to the caller. The write switches to the main dispatcher because callers run on
     * repositoryDispatcher.
     */
    private suspend fun checkConflicts(exception: Throwable) {
        // Error code 2 reports a conflicting schedule
        if (exception is CustomException && exception.errorCode == 2) {
            withContext(Dispatchers.Main) {
                log("checkConflicts: schedule conflict detected")
                scheduleExceptionState.value = exception
            }
        }
    }

    /**
     * Analytics is recorded before the outcome is known. The new selection is shown at once. In
     * edit mode a failed update restores it: for example, changing 8:00 to 9:30 and failing the
     * update puts 8:00 back in scheduleSelectionFlow.
     */
    override suspend fun setSelectedTimeAndDay(selection: ScheduleSelection): Result<Unit> {
        log("setSelectedTimeAndDay: $selection")
        AnalyticsRoutineBuilder.trackAutomationDetailMetadataSave(input.assetId, input.mapId, initialScheduleId, AnalyticsRoutineBuilder.ChangeType.TIME, false)
        val previousSelection = scheduleSelectionFlow.value
        scheduleSelectionFlow.value = selection
        if (isAddNew) {
            return Result.success(Unit)
        }
        return tryUpdateSchedule().also {
            it.exceptionOrNull()?.run {
                log("setSelectedTimeAndDay failed: $this")
                scheduleSelectionFlow.value = previousSelection
            }
        }
    }

    /**
     * A blocked selection is tracked with blocked=true and then rejected with Error("Blocked"),
     * leaving the current command untouched. Otherwise it follows the same pattern as time
     * changes: store, save in edit mode, and restore the previous command on failure.
     */
    override suspend fun setSelectedRoomsAndSettings(blocked: Boolean, selection: RoutineCommand): Result<Unit> {
        log("setSelectedRoomsAndSettings: $selection")
        AnalyticsRoutineBuilder.trackAutomationDetailMetadataSave(input.assetId, input.mapId, initialScheduleId, AnalyticsRoutineBuilder.ChangeType.ROUTINE, blocked)
        if (blocked) {
            return Result.failure(Error("Blocked"))
        }

        val previousSelection = commandSelectionFlow.value
        commandSelectionFlow.value = selection
        if (isAddNew) {
            return Result.success(Unit)
        }
        return tryUpdateSchedule().also {
            it.exceptionOrNull()?.run {
                log("setSelectedRoomsAndSettings failed: $this")
                commandSelectionFlow.value = previousSelection
            }
        }
    }

    /**
     * Null selections are filtered out, so the initial value holds until a selection arrives: None
     * in add mode, and Loading in edit mode while init fetches. The time text follows the device's
     * 12- or 24-hour setting as captured in is24Format.
     */
    override val selectedTimeAndDay: StateFlow<SelectedTimeAndDay> = scheduleSelectionFlow
        .filterNotNull()
        .map {
            SelectedTimeAndDay.Selection(
                time = if (is24Format) it.timeText else it.timeTextAmPm,
                days = with(ScheduleCardUtil) { it.days.getTextForDayIndicator() },
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), if (isAddNew) SelectedTimeAndDay.None else SelectedTimeAndDay.Loading)

    /**
     * This mirrors selectedTimeAndDay for the command: region names are joined with ", " and the
     * cleaning mode comes from ScheduleCardUtil.
     */
    override val selectedRoomsAndSettings: StateFlow<SelectedRoomsAndSettings> = commandSelectionFlow
        .filterNotNull()
        .map {
            SelectedRoomsAndSettings.Selection(
                rooms = StringResource.Concat(", ", with(ScheduleCardUtil) { it.getPluralRegions() }),
                mode = with(ScheduleCardUtil) { it.getCleaningModeData() },
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), if (isAddNew) SelectedRoomsAndSettings.None else SelectedRoomsAndSettings.Loading)

    /**
     * Every log line from this class uses the same tag.
     */
    private fun log(message: String) = Log.globalLogger.d("AutomationDetailsViewModel", message)
}
