/*
 * Backs a routine-builder screen by turning user actions into calls on a shared
 * RoutineSettingsProvider and exposing that provider's state as StateFlows for the UI. initOnce
 * stores the screen's start and schedule-readiness callbacks and starts the data fetches. The
 * click handlers read the mission or schedule command the provider builds, then start it, schedule
 * it or save it into a favorite. Derived flows rebuild the UI state and the save-routine component
 * state whenever their provider inputs emit. Work that can block runs in async blocks on
 * Dispatchers.IO and is awaited by the suspending caller.
 */
package com.ixvetix.home.routinebuilder

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.cleaningModeSelector
import com.ixvetix.djinni.CustomException
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.datarepository.CommandReadiness
import com.ixvetix.home.datarepository.FavoritesApiRepository
import com.ixvetix.home.datarepository.MissionRepositoryError
import com.ixvetix.home.datarepository.ScheduleRepository
import com.ixvetix.home.routinebuilder.cleaningpreferences.ProfileCustomState
import com.ixvetix.home.routinebuilder.cleaningpreferences.RegionData
import com.ixvetix.home.screens.util.toScheduleData
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.scope.viewModelScope
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider
import com.ixvetix.primemodels.dataproviders.CanNotMopState
import com.ixvetix.primemodels.dataproviders.FavoritesDataProvider
import com.ixvetix.primemodels.dataproviders.RoutineSettingsProvider
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentParams
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveableRoutineState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class RoutineBuilderViewModel @AssistedInject constructor(
    private val scheduleRepository: ScheduleRepository,
    private val assetDataProvider: AssetDataProvider,
    private val availablePreferencesDataProvider: AvailablePreferencesDataProvider,
    private val routineSettingsProvider: RoutineSettingsProvider,
    private val favoritesAPI: FavoritesApiRepository,
    private val argsProvider: ArgsProvider,
    private val favoritesDataProvider: FavoritesDataProvider,
    val quickRoutinesDialogFlow: QuickRoutinesDialogFlow,
    @Assisted private val handle: SavedStateHandle,
) : ScreenViewModel(), RoutineBuilder {
    /**
     * Identity hash of this instance, put into the log tag so log lines from two live view models
     * can be told apart.
     */
    private val id = System.identityHashCode(this)

    /**
     * Stays null until initOnce receives non-null params. It is marked volatile because it is
     * written by initOnce and read inside scheduleClick, and the two can run on different threads.
     */
    @Volatile
    private var checkCanContinueSchedule: (suspend (RoutineCommand) -> Boolean)? = null

    /**
     * Stays null until initOnce; while it is null, startNowClick returns false without starting
     * anything. It is volatile for the same reason, since it is read from the IO dispatcher.
     */
    @Volatile
    private var onStartClick: (suspend (RoutineBuilderResult) -> Result<Unit>)? = null

    override val selectedCleaningMode: StateFlow<MissionPreferenceValue.CleaningMode?> =
        routineSettingsProvider.userSelectedMode.state(null)

    override val isCustomModeCleaning: StateFlow<ProfileCustomState?> =
        routineSettingsProvider.customState.state(null)

    override val isFirstOpenSpotClean = mutableStateOf(false)

    override val cleaningPreferencesParams = mutableStateOf<RegionData?>(null)

    @AssistedFactory
    interface Factory : AssistedVmFactory<RoutineBuilderViewModel>
    /**
     * Takes the first preference whose cleaningModeSelector() is non-null. mapNotNull drops
     * emissions that are failed, null or hold no selector, so the flow keeps its last selector
     * instead of falling back to null.
     */
    override val preferencesFlow: StateFlow<MissionPreference.Selector?> =
        availablePreferencesDataProvider.filteredPreferences.mapNotNull{ listResult->
            listResult?.getOrNull()?.firstNotNullOfOrNull  { preference ->
                preference.cleaningModeSelector()
            }
        }.state(null)

    override val uiState =
        routineSettingsProvider.run{
            // The lambda re-runs whenever initData, selectedRegions or estimates emits. The
            // selected regions are only counted for the log; the UI is built from initData, the
            // estimates and a per-region-type lookup of params.
            combine(
                initData,
                selectedRegions,
                estimates
            ) {initData, selectedCount, estimatesCount ->
                log("Creating ui for initData: $initData, selectedCount: ${selectedCount.size}, estimatesCount: ${estimatesCount.size}" )
                RoutineBuilderUiState.buildUiState(
                    initData,
                    estimatesCount,
                ) {  rt ->
                    routineSettingsProvider.getParams(rt)
                }
            }.onEach {
                log("uiState: $it")
            }
        }.state(RoutineBuilderUiState.EMPTY)

    /**
     * Null params do nothing at all. Each non-null call stores both callbacks, starts both fetches
     * and launches another collector that lives as long as viewModelScope.
     */
    override fun initOnce(params: RoutineBuilderParams?) {
        log("initOnce called with params: $params")
        if (params != null) {
            onStartClick = params.onStartClick
            checkCanContinueSchedule = params.checkCanContinueSchedule
            availablePreferencesDataProvider.fetch(false)
            routineSettingsProvider.fetch()

            viewModelScope.launch {
                // Only the Unavailable state reacts; every other state is ignored. The dialog
                // callback is not a suspend function, so the switch to Vacuum runs in a newly
                // launched coroutine.
                routineSettingsProvider.canNotMopState.collect { canNotMopState ->
                    if (canNotMopState is CanNotMopState.Unavailable) {
                        log("canNotMopState=Unavailable for asset=${canNotMopState.assetName}, showing dialog")
                        quickRoutinesDialogFlow.showMoppingNotAvailable(canNotMopState.assetName) {
                            viewModelScope.launch {
                                routineSettingsProvider.onUserSelectMode(MissionPreferenceValue.CleaningMode.Vacuum)
                            }
                        }
                    }
                }
            }
        }
    }

    override val isScheduleSupported: StateFlow<Boolean?> =
        routineSettingsProvider.isScheduleSupported

    /**
     * True only when the current view data exists and its dSpot() returns 2; null view data gives
     * false.
     */
    override val capabilityDSpot: Boolean
       get() = assetDataProvider.viewData.value?.dSpot() == 2

    override fun checkIfSpotCleanWasOpened(context: Context) {
        // The flag is true only when the prefs have no record that spot clean was opened;
        // markSpotCleanOpened writes that record and clears the flag.
        isFirstOpenSpotClean.value = !SpotCleanPrefs.wasSpotCleanOpened(context)
    }

    override fun markSpotCleanOpened(context: Context) {
        SpotCleanPrefs.markSpotCleanAsOpened(context)
        isFirstOpenSpotClean.value = false
    }

    override fun hotWaterClick(checked: Boolean?) {
        routineSettingsProvider.onUserSelectHotWater(checked)
        log("hotWaterClick: checked = $checked")
    }

    /**
     * The explicit SupervisorJob replaces viewModelScope's job as parent, so cancelling the scope
     * does not cancel this block and a failure inside it does not cancel the scope. An exception
     * thrown inside still reaches the caller through await. The result is false when there is no
     * command or no callback, and otherwise the success of onStartClick.
     */
    override suspend fun startNowClick(selected: List<RegionUiState>): Boolean =
        viewModelScope.async(Dispatchers.IO + SupervisorJob()) {
            log("Start Now button clicked")
            // Reads the current value without waiting, so a command the provider has not built yet
            // means an immediate false.
            val commands = routineSettingsProvider.missionCommand.value
            if (commands == null) {
                log("No commands to start")
                return@async false
            }
            val result = RoutineBuilderResult(
                from =  routineSettingsProvider.initData.value,
                commands = listOf(commands)
            )
            val onStartClickFunc = onStartClick
            if (onStartClickFunc == null) {
                log("onStartClick is null, skipping")
                return@async false
            }
            onStartClickFunc(result).apply {
                if (isSuccess) {
                    log("startMission success: $this")
                } else {
                    log("startMission failed: $this")

                    // The safe cast gives null for any other error type, so only a
                    // command-readiness error whose readiness is MopNotReady switches the mode to
                    // Vacuum.
                    val error = exceptionOrNull() as? MissionRepositoryError.CommandReadinessError
                    if(error?.commandReadiness is CommandReadiness.MopNotReady) {
                        routineSettingsProvider.onUserSelectMode(MissionPreferenceValue.CleaningMode.Vacuum)
                    }
                }
            }.isSuccess
        }.await()


    override fun setRegions(regions: List<RegionUiState>) {
        viewModelScope.launch {
            log("setRegions: $regions")
            routineSettingsProvider.selectedRegionsInput.value = regions
        }
    }

    /**
     * Returns the scheduled command on success, or the repository's error. The days list is
     * destructured only so it can be logged.
     */
    override suspend fun saveSchedule(
        scheduleSelection: ScheduleSelection,
        regions: List<RegionUiState>,
    ): Result<RoutineCommand> = viewModelScope.async(Dispatchers.IO + SupervisorJob()) {
        val (hour, minute, days) = scheduleSelection
        log("Save schedule, hour: $hour, minute: $minute")

        // filterNotNull().firstOrNull() suspends until a non-null schedule command appears, and
        // yields null only if the flow completes without one.
        val command = routineSettingsProvider.run {
            scheduleCommand
                .filterNotNull()
                .firstOrNull()
        }
        if (command == null) {
            log("No commands to schedule")
            return@async Result.failure(Exception("No commands to schedule"))
        }

        val schedule = scheduleSelection.toScheduleData(
            command = command,
            scheduleId = routineSettingsProvider.favoriteIdInput.value.orEmpty(),
        )
        log("days (mon-sun): $days, schedule: $schedule")

        val creatResult = scheduleRepository.createMultipleSchedule(scheduleData = schedule)
        val error = creatResult.exceptionOrNull()
        if (error != null) {
            log("Failed to create schedule: ${error.message}")
            Result.failure(error)
        } else {
            Result.success(command)
        }
    }.await()

    override suspend fun getAssetName(): String {
        return assetDataProvider.assetName.value.orEmpty()
    }

    /**
     * Checks run in a fixed order: a command must exist, it must pass the furniture check, and
     * then it must pass the readiness callback. onScheduleClick is invoked only on that last path.
     * When no readiness callback was set, the method returns Ready without invoking
     * onScheduleClick.
     */
    override suspend fun scheduleClick(
        selected: List<RegionUiState>,
        onScheduleClick: ((RoutineCommand) -> Unit)?,
    ): ScheduleCheckResult {
        log("scheduleClick: ${selected.size} regions")

        val command = routineSettingsProvider.run {
            scheduleCommand
                .filterNotNull()
                .firstOrNull()
        }
        if (command == null) {
            log("No commands to schedule")
            return ScheduleCheckResult.NoCommand
        }

        // A failed Result here stops the schedule and carries the command inside
        // BlockedByFurniture.
        val containsFurnitureCheckResult = quickRoutinesDialogFlow.checkCommandHasFurniture(command)
        if (containsFurnitureCheckResult.isFailure) {
            log("Schedule blocked: command has furniture regions")
            return ScheduleCheckResult.BlockedByFurniture(command)
        }
        val cb = checkCanContinueSchedule
        if (cb == null){
            val commandResult = ScheduleCheckResult.Ready(command)
            log("no readiness check cb")
            return commandResult
        }

        if (!cb(command)) {
            log("Cannont continue schedule, command readiness check failed")
            return ScheduleCheckResult.CheckCanContinueFailed
        }
        onScheduleClick?.invoke(command)
        return ScheduleCheckResult.Ready(command)
    }


    /**
     * When getParams returns null, return@launch leaves the previous cleaningPreferencesParams
     * value unchanged instead of clearing it.
     */
    override fun onGearClick(region: RegionUiState) {
        viewModelScope.launch {
            cleaningPreferencesParams.value = routineSettingsProvider.getParams(region.type)?.let {
                RegionData(region.name, region.type, it, supportedOperatingModes())
            } ?: return@launch
        }
    }

    /**
     * Suspends until the supported selectors are non-null, then takes the first such value.
     */
    private suspend fun supportedOperatingModes(): Set<MissionPreferenceValue.CleaningMode> {
        return availablePreferencesDataProvider.supportedSelectorsFlow.filterNotNull().first()
    }

    /**
     * The room params are changed before the analytics call. A null asset id only skips tracking;
     * the change is kept.
     */
    override fun setRegionCleaningPreferences(regionData: RegionData) {
        viewModelScope.launch {
            log("setRegionCleaningPreferences: id: `${regionData.regionId}` data = $regionData")
            val combinedParams = routineSettingsProvider.onUserModifyRoomParams(regionData.regionId, regionData.params)
            AnalyticsRoutineBuilder.trackEditPreference(
                assetDataProvider.assetIdState.value ?: return@launch,
                combinedParams.isChanged,
                regionData.regionId
            )
        }
    }

    /**
     * The provider calls are suspend functions, so this method and the two handlers below launch
     * them in viewModelScope.
     */
    override fun applyInitData(value: InitData) {
        viewModelScope.launch {
            log("applyInitData: $value")
            routineSettingsProvider.applyInitData(value)
        }
    }

    override fun onCleaningProfileChanged(profile: CleaningProfile?) {
        log("onCleaningProfileSelected: $profile")
        viewModelScope.launch {
            routineSettingsProvider.onUserSelectProfile(profile)
        }
    }

    override fun onCleaningModeChanged(cleaningMode: MissionPreferenceValue.CleaningMode?) {
        log("onCleaningModeSelected: $cleaningMode")
        viewModelScope.launch {
            routineSettingsProvider.onUserSelectMode(cleaningMode)
        }
    }

    /**
     * Recomputed only when missionCommand or favoriteInput emits. initDataInput is read as a plain
     * value, so a change to it alone does not rebuild the params. A null result hides the
     * component, while disabled shows it in a disabled state.
     */
    override val saveRoutineComponentParams: StateFlow<SaveRoutineComponentParams?> =
        combine(
            routineSettingsProvider.missionCommand,
            routineSettingsProvider.favoriteInput,
        ) { command, favoriteInput ->
            val fromFavoriteV1 = routineSettingsProvider.initDataInput.value as? InitData.FromFavoriteV1
            log("from favoriteV1: ${fromFavoriteV1 != null}, command: $command, favoriteInput: ${favoriteInput?.firstOrNull()}")
            val favorite = favoriteInput?.firstOrNull()
            when {
                // Without a complete command, a routine opened from a V1 favorite hides the
                // component and any other routine shows it disabled.
                command == null || command.assetId == null || command.mapId == null -> {
                    log("saveRoutineComponentParams: command is null or missing assetId/mapId")
                    if (fromFavoriteV1 == null) {
                        SaveRoutineComponentParams.disabled
                    } else {
                        null
                    }
                }
                else -> {
                    // Gives false whenever the favorite or its profileType is null. With no
                    // favorite at all, modified therefore equals routineModified.
                    val profileNameMatches = favorite?.profileType != null && favorite.profileType == command.profileType
                    // List equality is order-sensitive, so favorite ids [a, b] against command ids
                    // [b, a] do not match. A null favorite and null command regions compare as
                    // equal.
                    val roomsMatch = favorite?.regions?.map { it.id } == command.regions?.map { it.id }
                    val modeMethod = favorite?.commonOperationMode != null && favorite.commonOperationMode == command.commonOperationMode

                    log("saveRoutineComponentParams check: profileNameMatches=$profileNameMatches, roomsMatch=$roomsMatch, modeMatch=$modeMethod")

                    // Modified only when the routine was changed and no longer matches the favorite
                    val modified = (command.params?.routineModified == true) && !(profileNameMatches && roomsMatch && modeMethod)
                    log("saveRoutineComponentParams check: modified=$modified, command=$command, favorite=$favorite")

                    // Example: the routine was opened from favorite f1 with editExisting set,
                    // routineModified is true, the favorite holds rooms [a, b] and the command
                    // holds [a]. roomsMatch is false, so modified is true and the state becomes
                    // CanSaveFavorite for f1. If the rooms, profile and mode all matched, the
                    // result would be null.
                    if (!modified && fromFavoriteV1!=null) {
                        null
                    } else {
                        val jsonCommand = RoutineCommand.toJson(command)
                        val favoriteId = fromFavoriteV1?.favoriteV1?.favoriteId
                        val saveableRoutineState = if (favoriteId != null && fromFavoriteV1?.editExisting == true) {
                            SaveableRoutineState.CanSaveFavorite(
                                favoriteId = favoriteId,
                                cmdJson = jsonCommand,
                            )
                        } else {
                            SaveableRoutineState.CanSaveCustom(
                                cmdJson = jsonCommand,
                            )
                        }
                        SaveRoutineComponentParams(
                            assetId = command.assetId ?: "",
                            mapId = command.mapId ?: "",
                            saveableState = saveableRoutineState,
                        )
                    }
                }
            }
        }
            .state(null)

    /**
     * Works only for routines opened from a V1 favorite. It waits for the first non-null mission
     * command and replaces the favorite's commandDefs with that single command. A missing
     * favoriteId is sent to the API as an empty string, and analytics are then skipped.
     */
    override suspend fun saveEditRoutineClick(): Boolean {
        return viewModelScope.async(Dispatchers.IO + SupervisorJob()) {
            val fromFavoriteV1 = routineSettingsProvider.initDataInput.value as? InitData.FromFavoriteV1 ?: run {
                log("Cannot save edited routine: initData is not FromFavoriteV1")
                return@async false
            }
            val command = routineSettingsProvider.missionCommand.filterNotNull().first()
            val favoriteV1 = fromFavoriteV1.favoriteV1
            // A command with furniture regions is tracked with blocked = true and returns false
            // before any update call.
            val containsFurnitureCheckResult = quickRoutinesDialogFlow.checkCommandHasFurniture(command)
            if (containsFurnitureCheckResult.isFailure) {
                log("Cannot save edited routine: command has furniture regions")
                favoriteV1.favoriteId?.let {
                    AnalyticsRoutineBuilder.trackFavoriteRoutineMetadataSaved(
                        favoriteId = it,
                        assetId = command.assetId,
                        mapId = command.mapId,
                        blocked = true,
                    )
                }
                return@async false
            }

            val updateFavoriteResult = favoritesAPI.updateFavorite(
                favoriteId = favoriteV1.favoriteId ?: "",
                favorite = favoriteV1.copy(
                    commandDefs = listOf(command),
                ),
            )

            if (updateFavoriteResult.exceptionOrNull() != null) {
                log("Failed to save edited routine: ${updateFavoriteResult.exceptionOrNull()?.message}")
            }
            // After a successful update the favorites cache is force-refreshed and
            // OpenRoutinesList is sent through the args provider.
            if (updateFavoriteResult.isSuccess) {
                favoritesDataProvider.fetch(forceRefresh = true)
                argsProvider.send(key = ArgsKey.OpenRoutinesList, value = Unit)
                favoriteV1.favoriteId?.let {
                    AnalyticsRoutineBuilder.trackFavoriteRoutineMetadataSaved(
                        favoriteId = it,
                        assetId = command.assetId,
                        mapId = command.mapId,
                        blocked = false,
                    )
                }
            }
            return@async updateFavoriteResult.isSuccess
        }.await()
    }

    /**
     * Returns null when primelogger is null, and the message is then dropped.
     */
    private fun log(msg: String): Unit? {
        return primelogger?.d("RoutineBuilderViewModel($id)", msg)
    }
}
