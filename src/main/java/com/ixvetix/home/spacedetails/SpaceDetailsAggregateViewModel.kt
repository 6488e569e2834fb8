/*
 * Backs the space details screen for one robot and one map. initOnce stores the asset id and input
 * map in two state flows and asks each data provider to fetch, and the public StateFlows derived
 * from those providers and flows feed the UI. Asset status, error state, pause state, mopping
 * permission and the mid-job flag are collected eagerly; most other derived flows are shared only
 * while subscribed and stop 5 seconds after the last subscriber leaves. User actions such as
 * starting a mission, toggling map layers, adding a no-mop zone or showing a toast launch in
 * viewModelScope and report back through state flows. Once initOnce has an asset id, mission
 * completion events for that asset and map drive navigation to history details or map review.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.common.logging.Log
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.SkuType as CoreSkuType
import com.ixvetix.core.SkuUtils
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.DockCapability
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.data.SettingsRecommendationType
import com.ixvetix.home.datarepository.ApplicationRepository
import com.ixvetix.home.datarepository.ApplicationRepositoryImpl
import com.ixvetix.home.datarepository.AssetHistoryDataRepository
import com.ixvetix.home.datarepository.AssetHistoryDataRepositoryImpl
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.OnboardingFlagType
import com.ixvetix.home.datarepository.OnboardingInteractor
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.mapEdit.AssetMapEditCapabilities
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.mapEdit.utils.toMapsPolygon
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.routinebuilder.MapLegendKey
import com.ixvetix.home.routinebuilder.MapLegendType
import com.ixvetix.home.routinebuilder.RoutineBuilderResult
import com.ixvetix.home.screens.DisabledFunctionalityReason
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.MapLegendUiFactory
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.screens.util.RegionsDirtyState
import com.ixvetix.home.screens.util.UpcomingSchedule
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.home.util.RobotImageProviding
import com.ixvetix.home.util.robotMapImages
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.statusresolver.canMapEdit
import com.ixvetix.primemodels.common.statusresolver.canMop
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider
import com.ixvetix.primemodels.dataproviders.CanStartMissionDataProvider
import com.ixvetix.primemodels.dataproviders.IsMidjobProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MapSettingsDataProvider
import com.ixvetix.primemodels.dataproviders.MissionCompletionEvent
import com.ixvetix.primemodels.dataproviders.MissionCompletionTracker
import com.ixvetix.primemodels.dataproviders.MissionStatusDataProvider
import com.ixvetix.primemodels.dataproviders.RegionsDirtyStateProvider
import com.ixvetix.primemodels.dataproviders.RoutineMapDataProvider
import com.ixvetix.primemodels.dataproviders.RoutineSettingsProvider
import com.ixvetix.primemodels.dataproviders.RoutinesDataProvider
import com.ixvetix.primemodels.dataproviders.ScheduleDataProvider
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow
import com.ixvetix.primemodels.interactor.MapSettingsViewType
import com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowHandle
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val LOG_TAG = "SpaceDetailsAggregateViewModel"

/**
 * Writes debug messages through the global logger under LOG_TAG.
 */
private fun log(msg: String) = Log.getGlobalLogger().d(LOG_TAG, msg)

/**
 * Exposes the values within the [Result]s of this flow.
 * Null results and failures are dropped.
 */
private fun <T : Any> Flow<Result<T>?>.unwrapNotNull(): Flow<T> = mapNotNull { it?.getOrNull() }

/**
 * Built through Factory with the SavedStateHandle supplied at creation; every other parameter is
 * injected. The dispatcher is used only to collect mission status off the collector's thread.
 */
class SpaceDetailsAggregateViewModel @AssistedInject constructor(
    internal val missionRepository: MissionRepository,
    private val onboardingInteractor: OnboardingInteractor,
    private val canStartMissionDataProvider: CanStartMissionDataProvider,
    internal val isMidjobProvider: IsMidjobProvider,
    internal val assetStatusProvider: AssetStatusProvider,
    private val missionStatusProvider: MissionStatusDataProvider,
    internal val missionCompletionTracker: MissionCompletionTracker,
    private val navigationActions: NavigationActions,
    private val applicationRepository: ApplicationRepository = ApplicationRepositoryImpl(),
    private val historyRepository: AssetHistoryDataRepository = AssetHistoryDataRepositoryImpl(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    assetStateModel: AssetStateModel,
    private val mapDataProvider: MapDataProvider,
    private val assetDataProvider: AssetDataProvider,
    internal val robotImageProviding: RobotImageProviding,
    routineMapDataProvider: RoutineMapDataProvider,
    private val scheduleDataProvider: ScheduleDataProvider,
    regionsDirtyStateProvider: RegionsDirtyStateProvider,
    private val routinesDataProvider: RoutinesDataProvider,
    private val onboardingsFlowHandle: OnboardingsFlowHandle,
    private val mapSettingsDataProvider: MapSettingsDataProvider,
    val availablePreferencesDataProvider: AvailablePreferencesDataProvider,
    val mapsRepository: P2MapRepositoryCached,
    val routineSettingsProvider: RoutineSettingsProvider,
    val quickRoutinesDialogFlow: QuickRoutinesDialogFlow,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), SpaceDetails {
    // Dagger generates this assisted factory, and SpaceDetailsVmBindingModule binds it into the
    // view model factory map.
    @AssistedFactory
    interface Factory : AssistedVmFactory<SpaceDetailsAggregateViewModel>

    // getMissionType derives a value from the commands when a mission starts, and startMission
    // stores it in lastMissionType.
    enum class MissionType(val value: String) {
        Training("training"),
        CleanAll("cleanAll"),
        DrcJob("drcJob"),
        SpotClean("spotClean")
    }

    // showToast sets showToast, toastStyle and toastTitle together, and hideToast clears them
    // together; showTitle changes only through updateTitleVisibility.
    data class NoMopZoneUiState(
        val isLoading: Boolean = false,
        val showTitle: Boolean = false,
        val showToast: Boolean = false,
        var toastStyle: ToastStyle? = null,
        var toastTitle: String? = null,
    )

    // The pending auto-hide for the current toast; showToast cancels it before scheduling a new
    // one, so at most one is active.
    private var hideToastJob: Job? = null

    // Volatile because startMission writes it from an IO coroutine while other threads may read
    // it. It keeps its previous value when the commands yield no mission type.
    @Volatile
    var lastMissionType: MissionType? = null

    private val mapLegendUiFactory = MapLegendUiFactory()

    // Null until initOnce receives params; flows that filter out null stay silent, and suspend
    // functions that wait on the first non-null value suspend until then.
    private val assetId = MutableStateFlow<String?>(null)

    // The input map from initOnce; mapId, matchMap, isWorkingOnCurrentMap and
    // isAwaitingMissionResults all read it.
    private val mapIn = MutableStateFlow<MapStatus.SpaceDetailsReady?>(null)

    // Null when there is no view data or no sku.
    val robotMapImages: StateFlow<RobotMapImages?> = assetDataProvider.viewData
        .map { viewData -> viewData?.sku()?.let { sku -> robotImageProviding.robotMapImages(sku) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    // The raw provider flow, failures included, unlike routinesMenu below.
    val routinesMenuResult: StateFlow<Result<RoutinesMenuUiState>?> = routinesDataProvider.routinesMenu
    // Null and failed results are dropped, so this keeps the last successful list and starts at
    // Initial.
    val routinesList: StateFlow<MyRoutinesListUi> =
        routinesDataProvider.routinesList.unwrapNotNull(MyRoutinesListUi.Initial)
    val assetName: StateFlow<String?> = assetDataProvider.assetName
    val assetSkuType: StateFlow<SkuType?> = assetDataProvider.assetSkuType
    val routineMapDataValue = routineMapDataProvider.routineMapData
    // Unlike routinesList, a failed result here becomes null instead of keeping the previous
    // value.
    val upcomingSchedule: StateFlow<UpcomingSchedule?> = scheduleDataProvider.upcomingSchedule.unwrap()
    val regionsDirtyState: StateFlow<RegionsDirtyState?> = regionsDirtyStateProvider.regionsDirtyState.unwrap()
    // Built from the provider's map metadata, not from mapIn. A metadata whose status is not
    // SpaceDetailsReady is dropped, so the previous map stays.
    val map: StateFlow<MapStatus.SpaceDetailsReady?> = mapDataProvider.metadataFlow
        .mapNotNull { result -> result?.getOrNull() }
        .mapNotNull { metadata: P2MapMetadata -> MapStatus.valueOf(metadata.id, metadata.version, metadata.name) as? MapStatus.SpaceDetailsReady }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    // These pass through the map settings provider's flows unchanged.
    val is3dMapsSupportedMidJob = mapSettingsDataProvider.is3dMapsSupportedMidJob
    val is3dMapsSupportedSpaceDetails = mapSettingsDataProvider.is3dMapsSupportedSpaceDetails
    val isFurnitureSupportedMidJob = mapSettingsDataProvider.isFurnitureSupportedMidJob
    val isCarpetsSupportedMidJob = mapSettingsDataProvider.isCarpetsSupportedMidJob
    val mapLegendSpaceDetailsConfigurationState = mapSettingsDataProvider.spaceDetailsConfiguration
    val mapLegendMidJobConfigurationState = mapSettingsDataProvider.midJobConfiguration

    val assetData: StateFlow<AssetViewData?> = assetDataProvider.viewData

    // False while there is no view data; otherwise the result of the pet-furniture edit capability
    // check.
    val isPetsSupported: StateFlow<Boolean> = assetDataProvider.viewData
        .map { viewData -> viewData?.let { AssetMapEditCapabilities(it, false).petFurnitureEdit() } == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    // Same pattern as isPetsSupported, using the threshold edit capability.
    val isThresholdSupported: StateFlow<Boolean> = assetData
        .map { viewData -> viewData?.let { AssetMapEditCapabilities(it, false).thresholdEdit() } == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    // set3dToggle sets this to true the first time 3D is turned on, and hide3DEducationView resets
    // it.
    val show3dEducationView = MutableStateFlow(false)

    // Map Edit
    private val _canEditMap: MutableStateFlow<Boolean> = MutableStateFlow(true)
    // Starts true and follows the robot status once observeCanEditMapFromStatus runs from
    // initOnce.
    val canEditMap: StateFlow<Boolean> = _canEditMap

    private val _mapDetailsProviding: MutableStateFlow<MapDetailsProviding> =
        MutableStateFlow(MapDetailsProviding())
    val mapDetailsProviding: StateFlow<MapDetailsProviding> = _mapDetailsProviding.asStateFlow()

    private val _mapMetadataProviding: MutableStateFlow<MapMetadataProviding> =
        MutableStateFlow(MapMetadataProviding())
    val mapMetadataProviding: StateFlow<MapMetadataProviding> = _mapMetadataProviding.asStateFlow()

    // None until addNoMopZone runs, then Loading, then Success or Failure for each call.
    private val _apiResult: MutableStateFlow<MapEditResult> = MutableStateFlow(MapEditResult.None)
    val apiResult: StateFlow<MapEditResult> = _apiResult.asStateFlow()

    // Read on each access, the input map is only known after initOnce
    val mapId: String
        get() = (mapIn.value as? MapStatus.HasId)?.id ?: ""

    // No Mop Zone Edit
    private val _noMopZoneUiState: MutableStateFlow<NoMopZoneUiState> =
        MutableStateFlow(NoMopZoneUiState())
    val noMopZoneUiState: StateFlow<NoMopZoneUiState> = _noMopZoneUiState.asStateFlow()

    // Collected eagerly. flatMapLatest switches to the new asset's status stream when the id
    // changes, and distinctUntilChanged avoids resubscribing when the same id is set again.
    val assetStatusV2: StateFlow<Result<RobotStatusV2>?> = assetId
        .filterNotNull()
        .distinctUntilChanged()
        .flatMapLatest { id -> assetStateModel.assetStatusV2Flow(id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Null and failed statuses are skipped, so the last known permission stays in place; the value
    // is false until a status succeeds.
    val isMoppingAllowed: StateFlow<Boolean> = assetStatusV2
        .mapNotNull { result -> result?.getOrNull() }
        .map { status -> status.canMop() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // At construction assetId is still null, so the initial NoErrorState carries an empty id.
    val assetErrorState = assetId
        .filterNotNull()
        .flatMapLatest { id -> assetStateModel.assetErrorState(id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AssetErrorState.NoErrorState(assetId.value ?: ""))

    // Feeds only successful mission statuses, collected on the injected dispatcher, into
    // MissionPausedFlow. The value is false until that flow emits.
    val isPausedInMidMission: StateFlow<Boolean> = MissionPausedFlow(
        missionStatusProvider.missionStatus
            .mapNotNull { result -> result?.getOrNull() }
            .flowOn(dispatcher)
    ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // A missing or failed result counts as allowed. For example, null or a failure gives true, and
    // success(false) gives false.
    val canStartMission: StateFlow<Boolean> = canStartMissionDataProvider.canStartMission
        .map { result -> result?.getOrDefault(true) ?: true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    // A missing or failed reason becomes Unknown.
    val canStartMissionReason: StateFlow<DisabledFunctionalityReason> =
        canStartMissionDataProvider.canStartMissionReason
            .map { result -> result?.getOrNull() ?: DisabledFunctionalityReason.Unknown }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DisabledFunctionalityReason.Unknown)

    // Keeps the last successful menu and starts at Initial.
    val routinesMenu: StateFlow<RoutinesMenuUiState> =
        routinesDataProvider.routinesMenu.unwrapNotNull(RoutinesMenuUiState.Initial)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), RoutinesMenuUiState.Initial)

    // A null mid-job flag counts as not in a mission.
    val isInAnyMission: StateFlow<Boolean> = assetStatusProvider.isAssetMidJob
        .map { isMidJob -> isMidJob == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Waits for an input map; transformLatest restarts the working-on-map check whenever mapIn
    // changes.
    private val isWorkingOnCurrentMap: StateFlow<Boolean> =
        IsWorkingOnCurrentMapTrueFlow(mapIn.filterNotNull().transformLatest(WorkingOnCurrentMapTransform(this)))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    // combine emits nothing until both an asset id and an input map exist, so this stays false
    // before initOnce.
    private val isAwaitingMissionResults: StateFlow<Boolean> =
        assetId
            .filterNotNull()
            .transformLatest(MissionResultAwaitingTransform(this))
            .combine(mapIn.filterNotNull(), IsAwaitingMissionResultsCombiner()::invoke)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    // Working on this map outranks awaiting results (see CurrentMapMissionStateCombiner).
    val currentMapMissionState: StateFlow<CurrentMapMissionState> =
        combine(isWorkingOnCurrentMap, isAwaitingMissionResults, CurrentMapMissionStateCombiner()::invoke)
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CurrentMapMissionState.NotWorking)

    // Sets assetId and mapIn before fetching, so the flows derived from them start as soon as data
    // arrives. With null params, the asset and map fetches, and the mission completion observer,
    // are skipped, but the general providers still fetch.
    override fun initOnce(params: SpaceDetailsParams?) {
        params?.let {
            assetId.value = it.assetId

            mapIn.value = it.map

            assetDataProvider.fetch(it.assetId)

            mapDataProvider.checkMapping(it.map)

            // The map id is null when the input map has no id.
            mapDataProvider.fetch((it.map as? MapStatus.HasId)?.id, true)
        }

        // These fetches do not depend on params; the boolean arguments are passed through to each
        // provider as given.
        isMidjobProvider.fetch()

        missionStatusProvider.fetch()

        assetStatusProvider.fetch()

        canStartMissionDataProvider.fetch()

        scheduleDataProvider.fetch(true)

        routinesDataProvider.fetch(true)

        mapSettingsDataProvider.fetch(true)

        availablePreferencesDataProvider.fetch(false)

        routineSettingsProvider.fetch()

        // Runs only after assetStatusV2 is defined, and keeps canEditMap in step with the robot
        // status.
        observeCanEditMapFromStatus()

        params?.assetId?.let { currentAssetId ->
            observeMissionCompletions(currentAssetId)
        }
    }

    // A failed or null result becomes null; the flow starts at null.
    private fun <T> StateFlow<Result<T>?>.unwrap(): StateFlow<T?> =
        map { it?.getOrNull() }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    // Drops null and failed results, so the last success or the initial value is kept.
    private fun <T : Any> StateFlow<Result<T>?>.unwrapNotNull(initial: T): StateFlow<T> =
        mapNotNull { it?.getOrNull() }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), initial)

    // Before initOnce the asset id is empty, so the lookup uses an empty id.
    fun settingsRecommendationsViewedState(type: SettingsRecommendationType): MutableState<Boolean> =
        onboardingInteractor.settingsRecommendationsViewedState(type, assetId.value ?: "")

    fun markSettingsRecommendationViewed(value: Boolean, type: SettingsRecommendationType) {
        onboardingInteractor.markSettingsRecommendationViewed(
            value = value,
            type = type,
            assetId = assetId.value ?: ""
        )
    }

    // Each call asks the factory for a new flow over assetData scoped to viewModelScope.
    fun getMapLegendItems(
        type: MapLegendType
    ): StateFlow<List<MapLegendKey>> = mapLegendUiFactory(
        type = type,
        assetData = assetData,
        scope = viewModelScope
    )

    // True when the first-cleaning preparation flag is not yet set for this asset; the flag is
    // read with an empty id before initOnce.
    fun shouldShowFirstCleanFTUE(): Boolean {
        val isViewed = onboardingInteractor.isOnboardingViewed(OnboardingFlagType.FirstCleaningRoutineAssetPreparation(assetId.value ?: ""))
        log("First cleaning FTUE for assetId: ${assetId.value} was viewed: $isViewed")
        return !isViewed
    }

    // Spot clean always gives false. Otherwise, a seen mop-basics flag or a vacuum-only robot
    // gives false, and only then does the carpet check run. That check suspends until asset data
    // exists.
    suspend fun shouldShowMopBasics(isVacuumOnly: Boolean, isSpotClean: Boolean = false): Boolean =
        if (isSpotClean) {
            false
        } else {
            val isViewed = isMopBasicsFTUESeen()
            log("MopBasics for assetId: $assetId was viewed: $isViewed")
            if (isViewed || isVacuumOnly) {
                false
            } else {
                isRobotForCarpetEducation()
            }
        }

    // The flag carries its own asset id, so this call does not read assetId.
    fun markFTUETutorialSeen(flag: OnboardingFlagType) {
        onboardingInteractor.setOnboardingViewed(flag, true)
        log("Marked $flag as viewed for assetId: $assetId")
    }

    // Falls back to an empty id, and logs it, when no asset is set.
    fun isMopBasicsFTUESeen(): Boolean {
        val assetId = assetId.value ?: run {
            log("assetId.value is null")
            ""
        }
        return onboardingInteractor.isOnboardingViewed(OnboardingFlagType.MopBasics(assetId))
    }

    fun isFirstVacuumJobDone() = onboardingInteractor.isOnboardingViewed(
        OnboardingFlagType.AfterFirstClean(assetId.value ?: "")
    )

    fun vacuumAllRoomsShown() = onboardingInteractor.isOnboardingViewed(
        OnboardingFlagType.VacuumAllRoomsShown(assetId.value ?: "")
    )

    // Suspends until view data exists. A null or blank sku gives false; otherwise the result is
    // true when the sku matches any of the four sku types below.
    suspend fun isRobotForCarpetEducation() = assetData.filterNotNull().first().sku()?.let { sku ->
        if (sku.isNotBlank()) {
            sku.is105Robot() || sku.is115Robot() || sku.is205CRobot() || sku.isMiniCombo()
        } else {
            false
        }
    } ?: false

    // Each helper checks whether the sku string belongs to one core sku type through SkuUtils.
    private fun String.is105Robot(): Boolean {
        return SkuUtils.isSkuOfType(CoreSkuType.EssentialCombo, this)
    }

    private fun String.is115Robot(): Boolean {
        return SkuUtils.isSkuOfType(CoreSkuType.EssentialComboPlus, this)
    }

    private fun String.is205CRobot(): Boolean {
        return SkuUtils.isSkuOfType(CoreSkuType.EssentialComboMini, this)
    }

    private fun String.isMiniCombo(): Boolean {
        return SkuUtils.isSkuOfType(CoreSkuType.MiniCombo, this)
    }

    // The toggle is persisted first. The education view then shows only when turning 3D on while
    // the Map3D flag is unset, and the flag is set right away so it shows once.
    fun set3dToggle(isOn: Boolean, type: MapSettingsViewType) {
        viewModelScope.launch {
            mapSettingsDataProvider.set3dToggle(isOn, type)
            if (isOn && !onboardingInteractor.isOnboardingViewed(OnboardingFlagType.Map3D)) {
                show3dEducationView.value = true
                onboardingInteractor.setOnboardingViewed(OnboardingFlagType.Map3D, true)
                log("3D education popup shown for the first time.")
            }
        }
    }

    // Persists the carpets layer setting in viewModelScope; the furniture toggle below works the
    // same way.
    fun setCarpetsToggle(isOn: Boolean, type: MapSettingsViewType) {
        viewModelScope.launch {
            mapSettingsDataProvider.setCarpetsToggle(isOn, type)
        }
    }

    fun setFurnitureToggle(isOn: Boolean, type: MapSettingsViewType) {
        viewModelScope.launch {
            mapSettingsDataProvider.setFurnitureToggle(isOn, type)
        }
    }

    fun refreshUpcomingSchedule() {
        scheduleDataProvider.updateUpcomingSchedule()
    }

    fun hide3DEducationView() {
        show3dEducationView.value = false
    }

    // A missing or failed status allows editing. distinctUntilChanged logs and writes only real
    // changes.
    private fun observeCanEditMapFromStatus() {
        assetStatusV2
            .map { result -> result?.getOrNull()?.canMapEdit() ?: true }
            .distinctUntilChanged()
            .onEach { canEdit ->
                log("Can edit map state updated (RobotStatusV2): $canEdit")
                _canEditMap.value = canEdit
            }.launchIn(viewModelScope)
    }

    // No view data or no evacuation capability counts as 0 and gives true; any non-zero capability
    // value gives false.
    fun isWithChargeOnly(): Boolean {
        val result = assetData.value?.getDockCapability(
            DockCapability.Evacuation
        ) ?: 0
        return result == 0
    }

    // Leaves the screen by popping navigation inside viewModelScope.
    fun exitAwaitingMissionResults() {
        viewModelScope.launch {
            navigationActions.pop()
        }
    }

    // The map must be a SpaceDetailsReady, or the cast throws.
    override fun fetchSpaceData(map: MapStatus.HasId) {
        log("Input map for SpaceDetailsAggregateViewModel: $map")

        mapDataProvider.checkMapping(map as MapStatus.SpaceDetailsReady)
    }

    // Runs on IO and waits for an asset id before recording the mission type and sending
    // analytics. result.commands must be non-empty, because first() throws on an empty list. A
    // successful repository result becomes success(Unit), and a failure is returned as is.
    override suspend fun startMission(result: RoutineBuilderResult): Result<Unit> {
        val deferred = viewModelScope.async(Dispatchers.IO + SupervisorJob()) {
            val assetId = assetId.filterNotNull().first()
            log("Start Mission $result")
            getMissionType(result.commands)?.let { missionType ->
                lastMissionType = missionType
            }
            trackAnalytics(
                "routineDetails",
                screen = "homeDetail",
                assetId = assetId,
                property = PropertyBuilder.create().addString("routineDetails", "startNow")
            )
            AnalyticsRoutineBuilder.trackStartNow(assetId, result.commands.first())
            missionRepository.startMission(result.commands).let { missionResult ->
                if (missionResult.isSuccess) {
                    Result.success(Unit)
                } else {
                    missionResult
                }
            }
        }
        return deferred.await()
    }

    // Starts the app review flow in viewModelScope without waiting for it.
    override fun checkForAppReview() {
        viewModelScope.launch {
            applicationRepository.beginAppReview()
        }
    }

    // Waits for an asset id, fetches history on IO and logs the count and entries or the failure.
    // The result is the first history item, or null on failure or an empty list.
    override suspend fun fetchLatestHistoryItem(): AssetMissionHistoryItem? {
        val deferredLatestHistoryItem = viewModelScope.async(Dispatchers.IO) {
            val assetId = assetId.filterNotNull().first()
            historyRepository.fetchHistoryForAsset(assetId).also { result ->
                if (result.isSuccess) {
                    result.getOrThrow().let {
                        val count = it.missionHistoryList.size
                        val differenceMessage =
                            it.missionHistoryList.map { asset ->
                                "${asset.missionUid} ${asset.missionId} ${asset.timestamp}"
                            }
                        log("Fetched history data: $count $differenceMessage")
                    }
                }
                result.exceptionOrNull()?.let {
                    log("Failed to fetch history data: $it")
                }
            }
        }
        return deferredLatestHistoryItem.await().getOrNull()?.missionHistoryList?.firstOrNull()
    }

    fun currentRoutineCommand(): Flow<RoutineCommand?> = routineSettingsProvider.missionCommand

    // Wraps the filtered preferences flow in CurrentDefaultCommandParamsMapFlow.
    fun currentDefaultCommandParams(): Flow<CommandParams?> =
        CurrentDefaultCommandParamsMapFlow(availablePreferencesDataProvider.filteredPreferences)

    // TRAIN anywhere wins, then SPOT. Otherwise the first CLEAN or QUICK command's routine type
    // decides. For example, [CLEAN with CLEAN_DIRTY, SPOT] gives SpotClean, and a CLEAN with any
    // other routine type gives null.
    private fun getMissionType(commands: List<RoutineCommand>): MissionType? = when {
        commands.any { it.type == CommandType.TRAIN } -> MissionType.Training
        commands.any { it.type == CommandType.SPOT } -> MissionType.SpotClean
        else -> commands.firstOrNull { it.type == CommandType.CLEAN || it.type == CommandType.QUICK }?.params?.routineType?.let {
            when (it) {
                RoutineTypeParam.CLEAN_ALL -> MissionType.CleanAll
                RoutineTypeParam.CLEAN_DIRTY -> MissionType.DrcJob
                else -> null
            }
        }
    }

    // Suspends until an asset id is set; the same holds for showPlaceOnFloorIfNeeded.
    suspend fun showMopOnboardingIfNeeded() {
        onboardingsFlowHandle.showMopPadAlertIfNeeded(assetId.filterNotNull().first())
    }

    suspend fun showPlaceOnFloorIfNeeded() {
        onboardingsFlowHandle.showPlaceOnFloorIfNeeded(assetId.filterNotNull().first())
    }

    // Only exact values count. 0x04 returns early, 0x08 gives true, and any other value, including
    // both bits together or no data, gives false.
    fun hasFloorTypeDetection(): Boolean {
        val info = assetData.value

        if (info?.floorTypeDetect() == 0x04) { // 0000 0100
            return true
        }
        val floorTypeDetect = assetData.value?.floorTypeDetect()
        if (floorTypeDetect == null) {
            log("assetData.value is null")
        }
        return floorTypeDetect == 0x08 // 0000 1000 only
    }

    // With a duration of zero or less, the toast stays until hideToast is called.
    fun showToast(toastStyle: ToastStyle, title: String?, duration: Long) {
        // Highlander rule: There can be only one.
        hideToastJob?.cancel()

        _noMopZoneUiState.update { current ->
            current.copy(
                showToast = true,
                toastStyle = toastStyle,
                toastTitle = title
            )
        }

        if (duration > 0) {
            hideToastJob = viewModelScope.launch {
                delay(duration)
                hideToast()
            }
        }
    }

    // Also runs at the end of the auto-hide job; cancelling and clearing the job leaves no pending
    // hide behind.
    fun hideToast() {
        _noMopZoneUiState.update { current ->
            current.copy(
                showToast = false,
                toastStyle = null,
                toastTitle = null
            )
        }

        // Clean up
        hideToastJob?.cancel()
        hideToastJob = null
    }

    // Only showTitle changes; the toast fields keep their values.
    fun updateTitleVisibility(isVisible: Boolean) {
        _noMopZoneUiState.update { current ->
            current.copy(
                showTitle = isVisible
            )
        }
    }

    // Uses mapId, which is empty before initOnce. On success the Success value carries
    // result.toString().
    fun addNoMopZone(geometry: Geometry.Polygon) {
        viewModelScope.launch {
            _apiResult.update { MapEditResult.Loading }
            val polygon: Polygon = geometry.toMapsPolygon()
            val result = mapsRepository.addNoMopZone(mapId, polygon)
            _apiResult.update {
                when (result.isSuccess) {
                    true -> MapEditResult.Success(result.toString())
                    false -> MapEditResult.Failure
                }
            }
        }
    }

    // Only events for this asset and the current map reach handleMissionCompletion; collection
    // lasts as long as viewModelScope.
    private fun observeMissionCompletions(currentAssetId: String) {
        viewModelScope.launch {
            missionCompletionTracker.missionCompletionEvents
                .filter { event -> event.assetId == currentAssetId && matchMap(event) }
                .collect { event -> handleMissionCompletion(event) }
        }
    }

    // A mission event matches when its map id equals the provider's current map. A training event
    // matches only when the input map is in the Mapping state.
    internal fun matchMap(event: MissionCompletionEvent): Boolean {
        return when (event) {
            is MissionCompletionEvent.Mission -> event.mapId == mapDataProvider.currentMap.value
            is MissionCompletionEvent.Training -> mapIn.value is MapStatus.Mapping
        }
    }

    // A mission event opens history details. A training event opens map review with an empty name
    // or sku when those are unknown.
    internal fun handleMissionCompletion(event: MissionCompletionEvent) {
        when (event) {
            is MissionCompletionEvent.Mission -> {
                log("Navigating to history details for mission: ${event.missionId}")
                trackAnalytics(
                    "spaceDetailHistroy",
                    screen = "missionHistoryDetailed",
                    assetId = event.assetId
                )
                navigationActions.historyDetails(event.assetId, event.missionId)
            }
            is MissionCompletionEvent.Training -> {
                log("Navigating to map review for new map: ${event.mapIdentifier.id}")
                navigationActions.mapReview(
                    AssetUiState(
                        id = event.assetId,
                        name = assetName.value ?: "",
                        sku = assetDataProvider.viewData.value?.sku() ?: ""
                    ), event.mapStatus
                )
            }
        }
    }
}
