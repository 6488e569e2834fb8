/*
 * Backs an automations screen: it turns the asset list from AssetStateModel into schedule rows
 * through AutomationsAggregateModel and publishes them, with loading and error flags, in one
 * MutableStateFlow. The toggle, update and clear-error calls rewrite that state with update; a
 * toggle is shown at once and then rolled back, or paired with a conflict error, when the
 * repository call fails. A refresh only re-triggers the asset flow collected in init, which then
 * reloads the schedules. Per-asset queries (mapping readiness, upload permission, location, name)
 * are StateFlows that run on the repository dispatcher and start their upstream only while
 * subscribed, and mapping-start progress goes through a one-slot replaying shared flow.
 */
package com.ixvetix.home.automations

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.djinni.CustomException
import com.ixvetix.home.datarepository.MapSettingsRepository
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.routinebuilder.state
import com.ixvetix.home.screens.enums.StartState
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.util.cache.cached
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.scope.viewModelScope
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primemodels.common.statusresolver.trainingReadiness
import com.ixvetix.primemodels.dataproviders.CanEvacInteractor
import com.ixvetix.primemodels.dataproviders.CanEvacProviding
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import com.ixvetix.primemodels.interactor.SpacesState
import com.ixvetix.primemodels.onboardingsflow.showAutomationsVacuumTutorial
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Created through the assisted Factory, which supplies the SavedStateHandle; every other
 * dependency is injected.
 */
class AutomationsViewModel @AssistedInject constructor(
    internal val automationsAggregateModel: AutomationsAggregateModel,
    private val missionRepository: MissionRepository,
    private val assetStateModel: AssetStateModel,
    private val repositoryDispatcher: CoroutineDispatcher,
    private val mapSettingsRepository: MapSettingsRepository,
    private val spacesDataProvider: SpacesDataProvider,
    @Assisted private val handle: SavedStateHandle,
) : ScreenViewModel(), Automations, CanEvacProviding {
    @AssistedFactory
    interface Factory : AssistedVmFactory<AutomationsViewModel>

    /**
     * Bound to viewModelScope, so the can-evac flows it creates are cancelled together with this
     * view model.
     */
    private val canEvacInteractor =
        CanEvacInteractor(
            assetStateModel,
            repositoryDispatcher,
            ScreenScopeHolder.from(viewModelScope),
        )

    override fun observeCanEvac(assetId: String): StateFlow<Boolean?> =
        canEvacInteractor.observeCanEvac(assetId)

    /**
     * Starts as loading with no schedules; the init collector and the mutating methods are the
     * only writers.
     */
    internal val _uiState =
        MutableStateFlow(
            AutomationsUiState(
                schedules = emptyList(),
                isLoading = true,
            )
        )
    /**
     * Until the first subscriber arrives, this exposes AutomationsUiState.Initial rather than the
     * loading state of _uiState.
     */
    override val uiState: StateFlow<AutomationsUiState> = _uiState.asStateFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = AutomationsUiState.Initial,
    )
    /**
     * Null data and failed results are dropped, so after the first success the state keeps the
     * last successful SpacesState instead of falling back.
     */
    override val spacesAndAssetsState: StateFlow<SpacesState> = spacesDataProvider
        .data
        .mapNotNull { it?.getOrNull() }
        .flowOn(repositoryDispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = SpacesState.Initial,
        )

    /**
     * Replay 1, no extra buffer and DROP_OLDEST: emit never suspends, each new StartState
     * overwrites the previous one, and a late collector sees only the latest.
     */
    private val _mappingStartFlow = MutableSharedFlow<StartState>(1, 0, BufferOverflow.DROP_OLDEST)
    override val mappingStartFlow: SharedFlow<StartState> = _mappingStartFlow

    init {
        viewModelScope.launch {
            // Each emission is a pair whose second element is the asset list; empty lists are
            // filtered out, so uiState keeps its previous schedules and loading flag until some
            // asset exists.
            assetStateModel.assets
                .onEach {
                    val assets = it.second.map { asset -> "Asset id: ${asset.id()}" }
                    log("Got assets: $assets")
                }
                .filter { it.second.isNotEmpty() }
                .onEach {
                    // A non-empty asset list clears hasLoadingError before the schedule fetch
                    // starts; flatMapLatest then cancels any fetch for an older list, and each
                    // pair it yields carries the schedules and the loading flag.
                    _uiState.update { currentState ->
                        currentState.copy(
                            hasLoadingError = false
                        )
                    }
                }
                .flatMapLatest { automationsAggregateModel.fetchSchedules(it.second) }
                .flowOn(repositoryDispatcher)
                .collect { pair ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            schedules = pair.first, isLoading = pair.second, showContent = true
                        )
                    }
                }
        }
    }

    override fun fetchData() {
        log("Refreshing automations data")

        // The assets flow collected in init reloads the automations,
        // so refreshing the assets is enough here
        viewModelScope.launch {
            assetStateModel.refresh()
        }
    }

    /**
     * Optimistic toggle: the row with the same id is flipped at once, then updateSchedule runs. If
     * the schedule is enabled and updateSchedule fails, the row goes back to disabled and the
     * state is rebuilt with either a conflict error or no error.
     */
    override fun toggleAutomation(state: ScheduleUiState, isEnabled: Boolean) {
        viewModelScope.launch {
            var error: CustomException? = null
            _uiState.update {
                createAutomationsWithNewData(
                    it.schedules,
                    state.copy(
                        schedule = state.schedule.copy(isEnabled = isEnabled)
                    )
                )
            }
            // The explicit SupervisorJob becomes the parent of this async, so the update call runs
            // on Dispatchers.IO outside the launching coroutine's job hierarchy.
            val result = async(Dispatchers.IO + SupervisorJob()) {
                automationsAggregateModel.updateSchedule(state.schedule.copy(isEnabled = isEnabled))
            }.await()

            if (result.isFailure) {
                _uiState.update {
                        createAutomationsWithNewData(
                            it.schedules,
                            state.copy(
                                schedule = state.schedule.copy(isEnabled = !isEnabled)
                            )
                        )
                }
                // Only a CustomException with errorCode 2 is put into scheduleConflictError; every
                // other failure rebuilds the state with the error cleared and loading and content
                // flags reset.
                error = result.exceptionOrNull() as? CustomException
                if (error != null && error.errorCode == 2) {
                    _uiState.update { createAutomationsViewData(it.schedules, scheduleConflictError = result.exceptionOrNull()) }
                }
                else{
                    _uiState.update {
                        createAutomationsViewData(it.schedules)
                    }
                }
            }
        }
    }

    /**
     * position indexes the current schedules list. On success, remove drops that row and update
     * replaces its schedule; with rows [A, B, C] and position 1, remove gives [A, C]. A position
     * outside the list matches no index and leaves the rows unchanged.
     */
    override fun updateAutomation(
        position: Int,
        assetId: String,
        schedule: ScheduleData,
        remove: Boolean,
        onCompletion: (Boolean) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO + SupervisorJob()) {
            log("call update automation to $assetId, remove=$remove, $schedule")
            val result = if (remove) {
                automationsAggregateModel.removeSchedule(schedule)
            } else {
                automationsAggregateModel.updateSchedule(schedule)
            }
            // Called on the IO dispatcher, and before _uiState changes, so the callback still sees
            // the old schedule rows.
            onCompletion(result.isSuccess)
            log("Update automation to $assetId, remove=$remove, $schedule, result: $result")
            if (result.isSuccess) {
                _uiState.update {
                    val newSchedules = if (remove) {
                        it.schedules.filterIndexed { index, _ -> index != position }
                    } else {
                        it.schedules.mapIndexed { index, scheduleUiState ->
                            if (index == position) {
                                scheduleUiState.copy(schedule = schedule)
                            } else {
                                scheduleUiState
                            }
                        }
                    }
                    it.copy(schedules = newSchedules)
                }
            } else {
                // A conflict keeps the current rows and shows the error; any other failure reloads
                // everything through fetchData.
                if (result.exceptionOrNull() is CustomException && (result.exceptionOrNull() as CustomException).errorCode == 2) {
                    _uiState.update {
                        createAutomationsViewData(
                            it.schedules,
                            scheduleConflictError = result.exceptionOrNull()
                        )
                    }
                } else {
                    fetchData()
                }
            }
        }
    }

    /**
     * Keeps the rows but also resets isLoading, showContent and hasLoadingError to the
     * createAutomationsViewData defaults.
     */
    override fun clearError() {
        _uiState.update {
            createAutomationsViewData(
                it.schedules,
                scheduleConflictError = null
            )
        }
    }

    /**
     * Reads the current asset snapshot synchronously, without waiting for a load or refresh.
     */
    override fun isAvailableSpacesEmpty() = assetStateModel.assets.value.second.isEmpty()

    /**
     * Emits Starting, then Started or Error depending on the TRAIN command's result; because of
     * replay 1, a collector arriving late sees only the last of these.
     */
    override fun startMapping(assetId: String) {
        viewModelScope.launch {
            _mappingStartFlow.emit(StartState.Starting(assetId))
            val command = RoutineCommand(
                type = CommandType.TRAIN, assetId = assetId
            )
            missionRepository.startMission(command).fold(onSuccess = {
                _mappingStartFlow.emit(StartState.Started(assetId))
            }, onFailure = {
                _mappingStartFlow.emit(StartState.Error(assetId))
            })
        }
    }

    /**
     * Each call builds a new StateFlow in viewModelScope. Null or failed statuses are skipped, so
     * readiness stays Unknown until the first successful status and afterwards keeps the last
     * computed value.
     */
    override fun observeCanStartMapping(assetId: String): StateFlow<MapCreationReadiness> {
        log("Called method observing can start mapping for asset $assetId")
        return assetStateModel.assetStatusV2Flow(assetId).mapNotNull { it?.getOrNull() }
            .map { status: RobotStatusV2 -> status.trainingReadiness() }.onStart {
                log("Observing can start mapping for asset $assetId")
            }.onCompletion {
                log("Observing can start mapping for asset $assetId completed: $it")
            }.onEach {
                log("Can start mapping for asset $assetId: $it")
            }.cached("canStartMapping_$assetId").flowOn(repositoryDispatcher)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = MapCreationReadiness.Unknown
            )
    }

    /**
     * A one-shot flow: the state is null while the fetch is pending, then holds the fetched value,
     * or true when it is null or failed.
     */
    override fun observeMapUploadAllowed(assetId: String): StateFlow<Boolean?> {
        log("Called method observing mapUploadAllowed for asset $assetId")
        // Uploads count as allowed when the setting can't be fetched
        return suspend { mapSettingsRepository.fetchMapUploadAllowed(assetId).getOrNull() ?: true }.asFlow()
            .onStart {
                log("Observing mapUploadAllowed for asset $assetId")
            }.onCompletion {
                log("Observing mapUploadAllowed for asset $assetId completed: $it")
            }.onEach {
                log("mapUploadAllowed  for asset $assetId: $it")
            }.cached("mapUploadAllowed_$assetId").flowOn(repositoryDispatcher)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = null
            )
    }

    /**
     * Overwrites the replayed StartState so a new collector no longer receives an old Error.
     */
    override fun resetMappingError() {
        viewModelScope.launch {
            _mappingStartFlow.emit(StartState.Initial)
        }
    }

    /**
     * One StateFlow per row, Initial until the aggregate model emits the row's location state.
     */
    override fun fetchLocationState(item: ScheduleUiState): StateFlow<ScheduleLocationUiState> =
        automationsAggregateModel.fetchLocationState(item)
            .flowOn(repositoryDispatcher)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = ScheduleLocationUiState.Initial
            )

    /**
     * Maps the asset list to the matching asset's name, giving an empty string when no asset has
     * this id or its name is null.
     */
    override fun assetName(assetId: String): StateFlow<String> = assetStateModel.assets
        .map { pair -> pair.second.firstOrNull { asset: AssetViewData -> asset.id() == assetId }?.name().orEmpty() }
        .state("")

    /**
     * Suspends until the asset has a non-null view; running it in viewModelScope ties the wait to
     * this view model's lifetime.
     */
    override suspend fun shouldShowAutomationVacuumTutorial(assetId: String): Boolean =
        viewModelScope.async {
            assetStateModel.assetViewFlow(assetId)
                .filterNotNull()
                .first()
                .let { it.showAutomationsVacuumTutorial() }
        }.await()
    /**
     * With only schedules given, this yields a loaded, visible state with no conflict and no
     * loading error.
     */
    internal fun createAutomationsViewData(
        schedules: List<ScheduleUiState>,
        isLoading: Boolean = false,
        showContent: Boolean = true,
        scheduleConflictError: Throwable? = null,
        hasLoadingError: Boolean = false
    ) = AutomationsUiState(
        schedules = schedules,
        showContent = showContent,
        isLoading = isLoading,
        scheduleConflictError = scheduleConflictError,
        hasLoadingError = hasLoadingError
    )
    /**
     * Replaces every row whose id equals newState.id; if no row matches, the rows are unchanged.
     * Error fields are not passed, so they take AutomationsUiState's defaults.
     */
    private fun createAutomationsWithNewData(
        schedules: List<ScheduleUiState>,
        newState: ScheduleUiState,
    ) = AutomationsUiState(
        schedules = schedules.map { if (newState.id == it.id) newState else it },
        isLoading = false,
        showContent = true,
    )
    /**
     * Sends debug messages under the fixed tag "AutomationsViewModel".
     */
    internal fun log(message: String){
        Log.globalLogger.d("AutomationsViewModel", message)
    }
    /**
     * Nothing to do here; loading starts from the collector launched in init.
     */
    override fun initOnce(params: Unit) {}
}

private const val LOG_TAG = "AutomationsViewModel"
