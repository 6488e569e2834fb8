/*
 * Builds the quick-start row of routine shortcuts for a robot and turns taps on it into
 * navigation. It combines the routines menu, the can-start-mission result, whether the robot is
 * mid-job and an optional vacuum-all-rooms recommendation into one UI state. initOnce starts the
 * providers' fetches, while the state flows only read what those providers expose, so the state
 * stays Loading until both the routines and the can-start results arrive. vacuumAllOnlyAssetId
 * gates the recommendation by capability, SKU, a hide flag, preferences, map count and mission
 * history; when it yields an asset id, the menu is cut to one relabelled vacuum-only item.
 * makeUiState trims the items and builds the click handler, which checks mission permission before
 * sending the item data and opening space details.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.data.missioncommand.datamodels.toCommandParams
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.ElementLoadFailedEvent
import com.ixvetix.home.analytics.QuickStart
import com.ixvetix.home.analytics.QuickStartRoutinesClickEvent
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.datarepository.AssetHistoryDataRepository
import com.ixvetix.home.datarepository.OnboardingFlagType
import com.ixvetix.home.datarepository.OnboardingInteractor
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.DisabledFunctionalityAlertType
import com.ixvetix.home.screens.DisabledFunctionalityFlow
import com.ixvetix.home.screens.DisabledFunctionalityReason
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.sharedresources.R
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.home.spacedetails.RoutineElementUiState
import com.ixvetix.home.spacedetails.RoutinesMenuUiState
import com.ixvetix.home.spacedetails.getFavorite
import com.ixvetix.home.util.awaitOr
import com.ixvetix.irobotui.components.quickstart.QuickStartData
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.components.spaceoverviewcard.MapIconsType
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.core.SkuType
import com.ixvetix.core.SkuUtils
import com.ixvetix.data.maps.datamodels.mission.Capability
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider
import com.ixvetix.primemodels.dataproviders.CanStartMissionDataProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.RoutinesDataProvider
import com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowHandle
import com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts.QuickStartRoutinesParams
import com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts.QuickStartRoutinesProviding
import com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts.QuickStartRoutinesUiState
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Created through the assisted Factory, with the SavedStateHandle as the only assisted argument;
 * every other dependency is injected.
 */
class QuickStartRoutinesViewModel @AssistedInject constructor(
    private val routinesDataProvider: RoutinesDataProvider,
    private val canStartMissionDataProvider: CanStartMissionDataProvider,
    private val assetStatusProvider: AssetStatusProvider,
    private val navigation: NavigationActions,
    private val mapData: MapDataProvider,
    private val assetData: AssetDataProvider,
    private val analytics: ScreenAnalytics,
    private val argsProvider: ArgsProvider,
    private val onboardingsFlowHandle: OnboardingsFlowHandle,
    private val onboardingInteractor: OnboardingInteractor,
    private val historyRepository: AssetHistoryDataRepository,
    private val availablePreferencesDataProvider: AvailablePreferencesDataProvider,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), QuickStartRoutinesProviding {
    /**
     * Identity hash of this instance, put into log lines so messages from different instances can
     * be told apart.
     */
    private val id = System.identityHashCode(this)
    /**
     * Exposed through QuickStartRoutinesProviding; the click handler calls checkOrShowAlert on it
     * to decide whether navigation goes ahead.
     */
    override val disabledFunctionalityFlow = DisabledFunctionalityFlow()

    /**
     * Launches one coroutine that calls the fetches in this order: routines with a forced refresh,
     * then can-start-mission, asset status and available preferences without forcing; params are
     * only logged.
     */
    override fun initOnce(params: QuickStartRoutinesParams) {
        viewModelScope.launch {
            log("Init QuickStartRoutinesViewModel($id) with params $params")
            routinesDataProvider.fetch(forceRefresh = true)
            canStartMissionDataProvider.fetch()
            assetStatusProvider.fetch()
            availablePreferencesDataProvider.fetch(false)
        }
    }

    /**
     * A null mid-job flag counts as not in a mission; false is also the initial value, and the
     * upstream is kept for 5 seconds after the last subscriber leaves.
     */
    private val isInAnyMission = assetStatusProvider.isAssetMidJob
        .map { it == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** Hide quick start for new option, in case of a Vacuum only and never cleaned robot. */
    private val vacuumAllOnlyAssetId = assetData.viewData.flatMapLatest {
        // flatMapLatest restarts the inner flow whenever the asset view data changes; each early
        // return yields a single null, meaning no recommendation, starting with a missing asset.
        it ?: return@flatMapLatest flowOf(null)
        // Assets that support MopLift never get the recommendation.
        if (it.supports(Capability.MopLift)) return@flatMapLatest flowOf(null)

        val assetId = it.id()

        // The hide flag is read once per asset data change, not observed, so setting it takes
        // effect on the next change.
        if (vacuumAllRoomsHideFlag(assetId)) return@flatMapLatest flowOf(null)

        // Only SKUs of one of the four listed combo types go on; any other SKU yields null.
        if (!(SkuUtils.isSkuOfType(
                SkuType.EssentialCombo,
                it.sku()
            ) || SkuUtils.isSkuOfType(
                SkuType.EssentialComboPlus,
                it.sku()
            ) || SkuUtils.isSkuOfType(
                SkuType.EssentialComboMini,
                it.sku()
            ) || SkuUtils.isSkuOfType(
                SkuType.MiniCombo,
                it.sku()
            ))
        ) return@flatMapLatest flowOf(
            null
        )

        // The block runs only after all four sources have emitted once, and again on any later
        // change; preferences become command params, or null when missing or failed.
        combine(
            availablePreferencesDataProvider.filteredPreferences.map { it?.getOrNull()?.toCommandParams() },
            mapData.mapsListFlow(assetId),
            historyRepository.observeHistory(assetId),
            mapData.metadataFlow
        ) { params, maps, history, selectedMap ->
            if (maps.isEmpty()) return@combine null

            // History is narrowed to missions whose persistent map id maps contain the selected
            // map's id; with no selected map id, the whole history list is used.
            val selectedMapId = selectedMap?.getOrNull()?.id
            val relevantHistory = selectedMapId?.let { mapId ->
                history.getOrNull()?.missionHistoryList?.filter { mission ->
                    mission.persistentMapIds.orEmpty().any { it.containsKey(mapId) || it.containsKey(mapId) } ||
                            mission.persistentRobotMapIds.orEmpty().any { it.containsKey(mapId) || it.containsKey(mapId) }
                }
            } ?: history.getOrNull()?.missionHistoryList // Fallback if map ID is missing

            // Trained means exactly one relevant mission whose command type is "train": a history
            // of [train] qualifies, while [train, clean] or an empty list does not.
            val isTrained = relevantHistory?.size == 1 &&
                    relevantHistory[0].commandType == "train"

            // The asset id is returned only when trained, vacuum-only preferences are set and
            // there is exactly one map; for example, two maps give null even when trained.
            if (!isTrained || params?.isVacuumOnly() != true || maps.size != 1) return@combine null

            assetId
        }
    }


    /**
     * combine also waits for the first value of vacuumAllOnlyAssetId, which for a qualifying SKU
     * needs all four of its inner sources. Failures inside non-null Results still produce a state,
     * and the initial value is Loading.
     */
    @OptIn(FlowPreview::class)
    override val state: StateFlow<QuickStartRoutinesUiState> = combine(
        routinesDataProvider.routinesMenu
            .onStart { log("[$id] routinesMenu onStart") },
        canStartMissionDataProvider.canStartMission,
        isInAnyMission,
        vacuumAllOnlyAssetId
    ) { routinesResult, canStartResult, alreadyInMission, vacuumRoomsOnly ->
        if (routinesResult == null || canStartResult == null) {
            log("[$id] combine -> Loading (routines=$routinesResult, canStart=$canStartResult")
            return@combine QuickStartRoutinesUiState.Loading
        }

        // With a recommendation, the menu becomes at most one vacuum-only element with the
        // vacuum-all-rooms title and recommendation subtitle. A failed result or no such element
        // gives an empty list rather than null, so makeUiState will not add the default add-new
        // item.
        val routines = if (vacuumRoomsOnly != null) {
            // Stores the shown flag for this asset on every emission that takes this branch.
            setVacuumAllRoomsShown(vacuumRoomsOnly)
            RoutinesMenuUiState(
                elements = routinesResult.getOrNull()?.elements
                    ?.filter { it.uiState.type == QuickStartType.vacuumOnly }
                    ?.take(1)
                    ?.map {
                        val newUiState = it.uiState.copy(
                            title = StringResource.Id(R.string.quick_start_vacuum_all_rooms),
                            subtitle = StringResource.Id(R.string.my_routines_quickstart_recommendations)
                        )
                        it.copy(uiState = newUiState)
                    } ?: emptyList()
            )
        } else {
            // Without a recommendation the menu is used as is; a failed result gives null, so
            // makeUiState shows only the default add-new item.
            routinesResult.getOrNull()
        }
        // An unknown or failed can-start result counts as allowed.
        val canStart = canStartResult.getOrNull() ?: true

        log("routines updated: $routines")
        // Runs on every combined emission: a load failure is recorded if either result failed,
        // otherwise a load event.
        if (routinesResult.isFailure || canStartResult.isFailure) {
            analytics.emit(ElementLoadFailedEvent(AnalyticsProfileHandler.ScreenElement.QUICK_START))
        } else {
            analytics.emit(ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.QUICK_START))
        }
        makeUiState(routines, canStart, alreadyInMission)
    }
        // Fall back to the default quick start items if the state stays loading
        .awaitOr("QuickStartRoutinesViewModel[$id] state combine", fallbackFlow = flow {
            // Fallback state: a load failure is recorded, then the default add-new item is emitted
            // as enabled and not in a mission.
            analytics.emit(ElementLoadFailedEvent(AnalyticsProfileHandler.ScreenElement.QUICK_START))
            emit(makeUiState(null, true, false))
        }) { it.isLoading }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), QuickStartRoutinesUiState.Loading)


    /**
     * The click handler captures this call's item list and isInMission value, so a tap acts on the
     * items that were rendered.
     */
    private fun makeUiState(
        routines: RoutinesMenuUiState?, canStart: Boolean, isInMission: Boolean
    ): QuickStartRoutinesUiState {
        // A null menu gives a single default add-new element.
        val elements = routines?.elements ?: listOf(
            RoutineElementUiState(
                uiState = QuickStartData(type = QuickStartType.addNew,
                    title = StringResource.Id(R.string.my_routines_quickstart_add_new),
                    subtitle = StringResource.None),
                data = RoutineElementData.AddNew()
            )
        )

        // Show a max of 2 non addNew items and an addNew item
        val (addNewItems, otherItems) = elements.partition { it.data is RoutineElementData.AddNew }
        // Order within each group is kept: elements [A, addNew, B, C] become [A, B, addNew]; only
        // the first add-new element is kept, and it always goes last.
        val filteredItems =
            otherItems.take(2) + addNewItems.take(1)

        // Update uiState.isEnabled with canStart
        val filteredItemsWithEnabledState = filteredItems.map {
            // Every shown item's enabled flag is overwritten with canStart, whatever it was
            // before.
            val newUiState = it.uiState.copy(enabled = canStart)
            it.copy(uiState = newUiState)
        }

        log("[$id] combine -> items=${filteredItemsWithEnabledState.size} (others=${otherItems.size}, addNew=${addNewItems.size}) canStart=${canStart}")
        // The icon list shares indexes with filteredItemsWithEnabledState, which the click handler
        // uses to find the tapped item.
        val uiState = filteredItemsWithEnabledState.map { it.uiState }
        return QuickStartRoutinesUiState(
            type = MapIconsType.QS(icons = uiState, onClick = { index ->
                viewModelScope.launch {
                    log("QuickStart routine item $index clicked")
                    // An out-of-range index or a missing asset id ends the click with no action.
                    val item = filteredItemsWithEnabledState.getOrNull(index) ?: return@launch
                    val assetId = assetData.assetIdState.value ?: return@launch

                    // Runs on every valid click, before the permission check.
                    onboardingsFlowHandle.showMopPadAlertIfNeeded(assetId)
                    // Takes the current reason once; a null or failed reason becomes null.
                    val reasonRaw =
                        canStartMissionDataProvider.canStartMissionReason.map { it?.getOrNull() }
                            .first()
                    // Being in a mission overrides the provider's reason; otherwise a missing
                    // reason becomes Unknown.
                    val reason =
                        if (isInMission) DisabledFunctionalityReason.IsInMission else reasonRaw
                            ?: DisabledFunctionalityReason.Unknown

                    // Re-reads can-start at click time instead of using the rendered canStart;
                    // null or failure counts as allowed.
                    val canStartMissionRaw =
                        canStartMissionDataProvider.canStartMission.map { it?.getOrNull() }.first()
                            ?: true

                    // Passes the allow condition, which needs can-start and no current mission,
                    // and a robot-details navigation action; the code below runs only when this
                    // returns true.
                    if (disabledFunctionalityFlow.checkOrShowAlert(
                            assetId, assetData.assetName.value ?: "",
                            DisabledFunctionalityAlertType.Mission,
                            reason,
                            { canStartMissionRaw && !isInMission },
                            { navigation.robotDetails(RobotDetailsParams(assetId)) })
                    ) {
                        // Missing or failed map metadata means nothing is sent, logged or
                        // navigated. The item data is sent under SpaceDetailsQuickStart before
                        // navigating, and a missing map name becomes an empty string.
                        mapData.metadataFlow.value?.getOrNull()?.let { metadata ->
                            argsProvider.send(ArgsKey.SpaceDetailsQuickStart, item.data)
                            analytics.emit(
                                QuickStartRoutinesClickEvent(
                                    ClickElement.QUICK_START,
                                    getQuickStartType(item.data, item.uiState),
                                    metadata.id,
                                    assetId
                                )
                            )
                            navigation.spaceDetails(
                                assetId,
                                MapStatus.ReadyToUse(
                                    id = metadata.id,
                                    version = metadata.version,
                                    name = metadata.name ?: ""
                                ),
                                false
                            )
                        }
                    }
                }
            })
        )
    }

    /**
     * Sets the per-asset shown flag for the vacuum-all-rooms recommendation in the onboarding
     * flags.
     */
    fun setVacuumAllRoomsShown(assetId: String) {
        onboardingInteractor.setOnboardingViewed(
            OnboardingFlagType.VacuumAllRoomsShown(assetId),
            value = true
        )
    }

    /**
     * True means the recommendation is suppressed for this asset.
     */
    fun vacuumAllRoomsHideFlag(assetId: String): Boolean {
        return onboardingInteractor.isOnboardingViewed(OnboardingFlagType.VacuumAllRoomsHide(assetId))
    }

    private fun getQuickStartType(
        settings: RoutineElementData,
        uiState: QuickStartData
    ): QuickStart {
        // Checks run in order: FromFavoriteV1 is FAVORITE; a FromFavorite whose first command's
        // routine type is FIRST_RUN or CLEAN_DIRTY is CLEAN_DIRTY, REPLAY is REPLAY and SPOT_CLEAN
        // is SPOT_CLEAN. Anything else, including a favorite with no commands, is NEW_ROUTINE for
        // addNew items and QUICK_START otherwise.
        return when {
            settings is RoutineElementData.FromFavoriteV1 -> QuickStart.FAVORITE
            settings is RoutineElementData.FromFavorite && settings.getFavorite().commands.firstOrNull()?.params?.routineType == RoutineTypeParam.FIRST_RUN
                    || settings is RoutineElementData.FromFavorite && settings.getFavorite().commands.firstOrNull()?.params?.routineType == RoutineTypeParam.CLEAN_DIRTY -> QuickStart.CLEAN_DIRTY
            settings is RoutineElementData.FromFavorite && settings.getFavorite().commands.firstOrNull()?.params?.routineType == RoutineTypeParam.REPLAY -> QuickStart.REPLAY
            settings is RoutineElementData.FromFavorite && settings.getFavorite().commands.firstOrNull()?.params?.routineType == RoutineTypeParam.SPOT_CLEAN -> QuickStart.SPOT_CLEAN
            else -> if (uiState.type == QuickStartType.addNew) QuickStart.NEW_ROUTINE else QuickStart.QUICK_START
        }
    }

    /**
     * Assisted factory used to create instances with a SavedStateHandle.
     */
    @AssistedFactory
    interface Factory : AssistedVmFactory<QuickStartRoutinesViewModel>

    private fun log(msg: String) = logQuickStartRoutines(msg)
}

/**
 * Logs under the QuickStartRoutinesViewModel tag; when primelogger is null, nothing is logged.
 */
internal fun logQuickStartRoutines(msg: String) = primelogger?.d("QuickStartRoutinesViewModel", msg)
