/*
 * Holds the inputs and outputs of a routine-building screen. Callers push inputs into state flows:
 * init data through applyInitData, the selected regions, and the profile, mode, per-room and
 * hot-water choices. fetch() then starts collectors in the screen scope, and these turn the inputs
 * into mission and schedule commands, per-region time estimates, a schedule-support flag and a
 * can-not-mop state. When map data first arrives and the RoutineParamsManager is empty, the
 * collectors seed parameters from the init data and the stored defaults, then request a full
 * estimate refresh. Later profile, mode or room changes drop stale estimates, re-emit initData so
 * observers redraw and request new estimates. No output updates until fetch() has been called.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.toOperatingMode
import com.ixvetix.data.missioncommand.datamodels.toSelector
import com.ixvetix.home.routinebuilder.CleaningProfile
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.routinebuilder.RegionUiState
import com.ixvetix.home.routinebuilder.RoutineParamsManager
import com.ixvetix.home.routinebuilder.TimeEstimatesInteractor
import com.ixvetix.home.routinebuilder.cleaningpreferences.ProfileCustomState
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.uiType
import com.ixvetix.home.util.combineMany
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.irobotdata.maps.domainmodels.geometry.SpotGeometry
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.onboardingsflow.disableScheduleMop

import javax.inject.Inject

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

class RoutineSettingsProvider @Inject constructor(
    private val availablePreferencesDataProvider: AvailablePreferencesDataProvider,
    private val timeEstimatesInteractor: TimeEstimatesInteractor,
    internal val assetDataProvider: AssetDataProvider,
    internal val assetStateModel: AssetStateModel,
    private val scopeHolder: ScreenScopeHolder,
) {
    /**
     * Identity hash of this instance, used only in the log tag so that output from concurrent
     * instances can be told apart.
     */
    private val id = System.identityHashCode(this)
    /**
     * The safe call means nothing is logged while primelogger is null.
     */
    private fun log(msg: String) = primelogger?.d(tag = "RoutineSettingsProvider($id)", message = msg)

    init {
        log("Created RoutineSettingsProvider instance $id")
    }
    //data managers and caches
    private val paramsManager = RoutineParamsManager()

    //inputs
    internal val initDataInput = MutableStateFlow<InitData>(InitData.None)
    /**
     * Read straight from assetDataProvider, so this class has no way to change the asset id.
     */
    internal val assetIdInput: StateFlow<String?> = assetDataProvider.assetIdState
    /**
     * Written only by applyInitData. It holds a geometry for FromSpot and null for every other
     * init type.
     */
    internal val spotGeometryInput = MutableStateFlow<SpotGeometry?>(null)
    /**
     * Set together with favoriteIdInput in applyInitData, and null unless the init data is one of
     * the two favorite kinds.
     */
    internal val favoriteInput = MutableStateFlow<List<RoutineCommand>?>(null)
    internal val favoriteIdInput = MutableStateFlow<String?>(null)
    internal val selectedRegionsInput = MutableStateFlow<List<RegionUiState>>(emptyList())
    /**
     * Read-only view of selectedRegionsInput for callers.
     */
    val selectedRegions: StateFlow<List<RegionUiState>> = selectedRegionsInput

    /**
     * Request type for estimate fetches. The timestamp makes two requests for the same scope
     * unequal, so distinctUntilChanged in listenTimeEstimates does not drop a repeat. None is only
     * the initial value and fetches nothing.
     */
    sealed interface EstimatesRefresh {
        object None : EstimatesRefresh
        data class Full(val ts: Long) : EstimatesRefresh
        data class Selective(val regionId: RegionUiType, val ts: Long) : EstimatesRefresh
    }

    @Volatile
    private var commandsJob: Job? = null

    @Volatile
    private var initJob: Job? = null

    @Volatile
    private var isScheduleSupportedJob: Job? = null

    @Volatile
    private var fetchEstimatesJob: Job? = null

    //outputs
    private val _initData = MutableStateFlow<InitData>(InitData.None)
    /**
     * Written by listenInputData, reset to None by applyInitData and replaced by triggerRedraw.
     * listenCommands and listenTimeEstimates both read it.
     */
    val initData: StateFlow<InitData> = _initData

    /**
     * Estimates keyed by region UI type. New results are merged in, and a room edit removes that
     * room's entry.
     */
    private val _estimates = MutableStateFlow<Map<RegionUiType, TimeEstimateAreasInfo>>(emptyMap())
    val estimates: StateFlow<Map<RegionUiType, TimeEstimateAreasInfo>> = _estimates

    private val _missionCommand = MutableStateFlow<RoutineCommand?>(null)
    val missionCommand: StateFlow<RoutineCommand?> = _missionCommand

    private val _scheduleCommand = MutableStateFlow<RoutineCommand?>(null)
    val scheduleCommand: StateFlow<RoutineCommand?> = _scheduleCommand

    /**
     * Null means the asset view data is not yet known, true means no schedule command exists or
     * mopping is not blocked.
     */
    private val _isScheduleSupported = MutableStateFlow<Boolean?>(null)
    val isScheduleSupported: StateFlow<Boolean?> = _isScheduleSupported

    /**
     * These three are exposed directly from paramsManager; listenCommands uses them only as
     * rebuild triggers.
     */
    val userSelectedProfile = paramsManager.userSelectedProfile
    val userSelectedMode = paramsManager.userSelectedMode
    val customState = paramsManager.customState
    /**
     * Null until onUserSelectHotWater is called. It is passed through listenCommands into the
     * built command.
     */
    private val _useHotWater = MutableStateFlow<Boolean?>(null)

    private val _canNotMopState = MutableStateFlow<CanNotMopState>(CanNotMopState.Available)
    val canNotMopState: StateFlow<CanNotMopState> = _canNotMopState

    //private
    private val estimatesTrigger = MutableStateFlow<EstimatesRefresh>(EstimatesRefresh.None)

    /**
     * Returns early while initJob is active, so repeated calls on a live screen start nothing new.
     * Otherwise it cancels any leftover jobs and starts every collector again.
     */
    @Synchronized
    fun fetch() {
        if (initJob?.isActive == true) return
        log("fetch() called")
        initJob?.cancel()
        commandsJob?.cancel()
        isScheduleSupportedJob?.cancel()
        fetchEstimatesJob?.cancel()
        listenTimeEstimates()
        listenScheduleSupported()
        listenCommands()
        listenInputData()
        observeCanNotMop()
    }

    /**
     * FromSpot keeps the current outputs and only sets a spot geometry. Every other type first
     * resets all outputs, the selection and the params manager. The favorite inputs are set before
     * initDataInput so they are current when the init data propagates.
     */
    fun applyInitData(value: InitData) {
        when (value) {
            is InitData.FromSpot -> {
                log("applyInitData: setting SpotGeometry ${value::class.simpleName}")
                // A missing position falls back to the origin: with pos == null the geometry is
                // [0.0, 0.0].
                spotGeometryInput.value = SpotGeometry(arrayOf(
                    value.pos?.coordinates?.x ?: 0.0,
                    value.pos?.coordinates?.y ?: 0.0,
                ))
            }

            else -> {
                log("applyInitData: clearing ${value::class.simpleName}")
                spotGeometryInput.value = null
                _estimates.value = emptyMap()
                _missionCommand.value = null
                _scheduleCommand.value = null
                _isScheduleSupported.value = null
                // Resetting to None pauses listenCommands, because it filters out None until
                // listenInputData publishes a real init value.
                _initData.value = InitData.None
                selectedRegionsInput.value = emptyList()
                paramsManager.clearAll()
            }
        }
        // Uses FromFavorite commands first, then FromFavoriteV1 commands, and null for any other
        // type.
        favoriteInput.value = (value as? InitData.FromFavorite)?.favorite?.commands
            ?: (value as? InitData.FromFavoriteV1)?.favoriteV1?.commands

        favoriteIdInput.value = when (value) {
            is InitData.FromFavorite -> value.favorite.id
            is InitData.FromFavoriteV1 -> value.favoriteV1.favoriteId
            else -> null
        }

        // Set last, so the defaults pipeline in listenInputData runs with the spot and favorite
        // inputs already in place.
        initDataInput.value = value
    }

    @OptIn(FlowPreview::class, kotlin.time.ExperimentalTime::class)
    private fun listenTimeEstimates() {
        // The trigger passes through a 300 ms debounceEmitFirst window and then
        // distinctUntilChanged. Full fetches every region of the map, and Selective fetches only
        // the regions whose uiType matches the request.
        fetchEstimatesJob = estimatesTrigger
                .debounceEmitFirst(300.milliseconds)
                .distinctUntilChanged().observe(
            scopeHolder.screenScope(),
        ) { trigger ->
            when (trigger) {
                is EstimatesRefresh.Full -> fetchAllTimeEstimates()

                is EstimatesRefresh.Selective -> {
                    // When the current init data carries no map data, the selective request is
                    // dropped.
                    val allRegions = allRegionsFromMapData(initData.value) ?: return@observe
                    val regions = allRegions.filter { it.uiType() == trigger.regionId }
                    fetchTimeEstimates(regions)
                }

                EstimatesRefresh.None -> Unit
            }
        }
    }

    private fun listenScheduleSupported() {
        // Emits null until asset view data exists, and true when there is no schedule command. It
        // emits false only when the asset disables schedule mop and the command mops. For example,
        // an asset that disables schedule mop with a non-mopping command still gives true.
        isScheduleSupportedJob = combine(
                _scheduleCommand,
                assetDataProvider.viewData,
            ) { cmd, assetModel ->
                if (assetModel == null) return@combine null
                if (cmd == null) return@combine true
                val disableSchedule = assetModel.disableScheduleMop() && cmd.hasMopping()
                log("isScheduleSupported - disabledScheduleMop=$disableSchedule, disableByAsset=${assetModel.disableScheduleMop()}, hasMopping=${cmd.hasMopping()}")
                !disableSchedule
            }.observe(
            scopeHolder.screenScope(),
        ) { result ->
            _isScheduleSupported.value = result
        }
    }

    private fun listenCommands() {
        // Any of the eight inputs rebuilds both commands, but None init data never reaches the
        // builder. customState is folded together with hot water, so a custom-state change also
        // triggers a rebuild while only the hot-water value is carried forward.
        commandsJob = combineMany(
                initData.filter { it !is InitData.None },
                assetIdInput,
                spotGeometryInput,
                favoriteInput,
                selectedRegionsInput,
                userSelectedProfile,
                userSelectedMode,
                combine(
                    customState,
                    _useHotWater,
                ) { _, hotWater -> hotWater },
            ) { init, assetId, spotGeometry, favorite, selected, _, _, hotWater ->
                // profile, mode and custom state only trigger a rebuild
                CommandInputs(init, assetId, spotGeometry, favorite, selected, hotWater)
            }.observe(
            scopeHolder.screenScope(),
        ) { inputs ->
            _missionCommand.value = buildCommandIfReady(
                forSchedule = false,
                initData = inputs.initData,
                assetId = inputs.assetId,
                spotGeometry = inputs.spotGeometry,
                favoriteCmd = inputs.favorite,
                favoriteCmdId = favoriteIdInput.value,
                selected = inputs.selected,
                hotWater = inputs.hotWater
            )
            // Built from the same inputs as the mission command, but with forSchedule set to true.
            // favoriteIdInput is read as a plain value here and does not trigger a rebuild.
            _scheduleCommand.value = buildCommandIfReady(
                forSchedule = true,
                initData = inputs.initData,
                assetId = inputs.assetId,
                spotGeometry = inputs.spotGeometry,
                favoriteCmd = inputs.favorite,
                favoriteCmdId = favoriteIdInput.value,
                selected = inputs.selected,
                hotWater = inputs.hotWater
            )

            log("Inputs changed for command building cmd: ${_missionCommand.value}")
        }
    }

    private fun listenInputData() {
        // Each init value is paired with the stored routine defaults before it reaches this block.
        initJob = availablePreferencesDataProvider.observeRoutineDefaultParams(
                initData = initDataInput,
            ).observe(
            scopeHolder.screenScope(),
        ) {
            val init = it.initData
            val storedDefaults = it.routineDefaultParams
            log("initDataInput changed: ${init}")

            // Computed before setDefaultParams below, so it reflects whether the manager was empty
            // before the defaults were applied. Seeding happens only for init types that carry map
            // data.
            val initParams = paramsManager.isEmpty() && init is InitData.HasMapData

            val commonParams = storedDefaults.commonParams
            // Stored defaults are applied for every real init type, even when seeding is skipped.
            if (commonParams != null && init !is InitData.None) {
                log("update available prefs $commonParams")
                paramsManager.setDefaultParams(commonParams, storedDefaults.paramsByRegion)
            }
            if (initParams) {
                initializeParamsFromInitData(init as InitData.HasMapData, storedDefaults)
                // Seeding changes the parameters, so estimates for all regions are requested
                // again.
                estimatesTrigger.value = EstimatesRefresh.Full(System.currentTimeMillis())
            }

            log("Updating _initData to $init")
            // Published last, so listenCommands sees the parameters already seeded when it
            // rebuilds.
            _initData.value = init
        }
    }

    /**
     * Registers all region ids and cleaning profiles, then applies the profile and mode that match
     * the init type. FromCommand uses the command's own parameters, and FromSpot adds nothing
     * more.
     */
    private fun initializeParamsFromInitData(initHasMapData: InitData.HasMapData, storedDefaults: RoutineDefaultParamsState) {
        paramsManager.setRegionIds(allRegionsFromMapData(initHasMapData)?.map { it.uiType() } ?: emptyList())
        paramsManager.setCleaningProfiles(initHasMapData.mapData.cleaningProfiles)
        when (initHasMapData) {
            is InitData.FromMap -> {
                log("storedDefaults: ${storedDefaults}")
                val profiles = initHasMapData.mapData.cleaningProfiles
                val storedDefault = storedDefaults.storedDefault
                // A stored default selects its profile by type. Without one, the first Smart
                // profile is chosen, falling back to the first Normal profile.
                val selectedProfile = if (storedDefault != null) {
                    with(CleaningProfile) { profiles.byProfileType(storedDefault.profileType) }
                } else {
                    profiles.firstOrNull { it is CleaningProfile.Smart } ?: profiles.firstOrNull { it is CleaningProfile.Normal }
                }

                // When a stored default exists, the profile is applied even if it is null, so an
                // unmatched stored type clears the selection.
                if (selectedProfile != null || storedDefault != null) {
                    log("setParamsFromInitData: selectedProfile: ${selectedProfile?.displayName}")
                    paramsManager.onUserSelectProfile(selectedProfile)
                }

                // The stored cleaning mode is converted to an operating mode and then to a
                // selector. As with the profile, null is still applied whenever a stored default
                // exists.
                val selectedOperatingMode = storedDefault?.cleaningMode
                if (selectedOperatingMode != null || storedDefault != null) {
                    log("setParamsFromInitData: selectedOperatingMode: $selectedOperatingMode")
                    paramsManager.onUserSelectMode(selectedOperatingMode?.toOperatingMode()?.toSelector())
                }
            }

            is InitData.FromFavorite -> {
                // Parameters come from the favorite first, and an explicit profile or mode then
                // overrides them only when it is non-null.
                paramsManager.setInitialParamsFromFavorite(initHasMapData.favorite)
                log("setParamsFromInitData: selectedProfile: ${initHasMapData.selectedProfile}")
                if (initHasMapData.selectedProfile != null) {
                    paramsManager.onUserSelectProfile(initHasMapData.selectedProfile)
                }

                log("setParamsFromInitData: selectedOperatingMode: ${initHasMapData.selectedOperatingMode}")
                if (initHasMapData.selectedOperatingMode != null) {
                    paramsManager.onUserSelectMode(initHasMapData.selectedOperatingMode?.toSelector())
                }
            }

            is InitData.FromFavoriteV1 -> {
                log("setParamsFromInitData: FromFavoriteV1 handled")
                // Handled the same way as FromFavorite, but using the V1 favorite's parameters.
                paramsManager.setInitialParamsFromFavoriteV1(initHasMapData.favoriteV1)
                log("setParamsFromInitData: selectedProfile: ${initHasMapData.selectedProfile}")
                if (initHasMapData.selectedProfile != null) {
                    paramsManager.onUserSelectProfile(initHasMapData.selectedProfile)
                }

                log("setParamsFromInitData: selectedOperatingMode: ${initHasMapData.selectedOperatingMode}")
                if (initHasMapData.selectedOperatingMode != null) {
                    paramsManager.onUserSelectMode(initHasMapData.selectedOperatingMode?.toSelector())
                }
            }

            is InitData.FromCommand -> {
                paramsManager.setInitialParamsFromCommand(initHasMapData.command)
            }

            is InitData.FromSpot -> Unit
        }
        log("setParamsFromInitData: ${paramsManager.describe()}")
    }

    /**
     * Concatenates the map's regions, then furniture as TID regions, then clean zones as ZID
     * regions, and returns null without map data. For example, 2 regions, 1 furniture item and no
     * zone info give 3 entries.
     */
    private fun allRegionsFromMapData(initData: InitData): List<Region>? {
        return (initData as? InitData.HasMapData)?.let {
            val regionsV3 = it.mapData.regions.map { it.data }
            val tids = it.mapData.p2MapData.furnitureInfo?.map { Region(it.id, RegionType.TID) } ?: emptyList()
            val zids = it.mapData.p2MapData.cleanZoneInfo?.map { Region(it.id, RegionType.ZID) } ?: emptyList()
            regionsV3 + tids + zids
        }
    }

    /**
     * Does nothing when the current init data has no map data.
     */
    private suspend fun fetchAllTimeEstimates() {
        val init = initData.value
        val regions = allRegionsFromMapData(init) ?: return
        fetchTimeEstimates(regions)
    }

    private suspend fun fetchTimeEstimates(regions: List<Region>) {
        // The map id is read from initDataInput and the asset id from assetIdInput. If either is
        // missing, nothing is fetched.
        val mapId = (initDataInput.value as? InitData.HasMapData)?.mapData?.p2MapData?.identifier?.id ?: return
        val assetId = assetIdInput.value ?: return
        val regionsMapped = regions.map { region ->
            val params = paramsManager.getParams(region.uiType()) ?: region.params
            region.copy(params = params)
        }
        log("fetchTimeEstimates: mapId: $mapId, regions: $regionsMapped")

        val estimates = timeEstimatesInteractor.fetchTimeEstimates(assetId, mapId, regionsMapped)
        log("fetchTimeEstimates: estimates: $estimates")
        // An empty result leaves the estimates untouched and skips the redraw. Map plus keeps old
        // entries and replaces those with the same key.
        if (estimates.isNotEmpty()) {
            _estimates.value = _estimates.value + estimates
            triggerRedraw()
        }
    }

    /**
     * Replaces initData with cur.newCopy(). A StateFlow skips values equal to its current one, so
     * observers rerun only if the copy compares unequal.
     */
    private fun triggerRedraw() {
        _initData.update { cur ->
            cur.newCopy()
        }
    }

    fun getParams(regionId: RegionUiType): CommandParams? = paramsManager.getParams(regionId)

    /**
     * The redraw and the full estimate refresh happen only when the manager reports a change. The
     * result is returned so the caller can react to it.
     */
    fun onUserSelectProfile(profile: CleaningProfile?): RoutineParamsManager.OnProfileSelectedResult {
        log("onCleaningProfileChanged: $profile")
        val result = paramsManager.onUserSelectProfile(profile)
        if (result.wasChanged) {
            triggerRedraw()
            estimatesTrigger.value =
                EstimatesRefresh.Full(System.currentTimeMillis())
        }
        return result
    }

    /**
     * Works the same way as onUserSelectProfile, but for the cleaning mode.
     */
    fun onUserSelectMode(mode: MissionPreferenceValue.CleaningMode?): RoutineParamsManager.OnModeSelectedResult {
        val result = paramsManager.onUserSelectMode(mode)
        if (result.wasChanged) {
            triggerRedraw()
            estimatesTrigger.value =
                EstimatesRefresh.Full(System.currentTimeMillis())
        }
        return result
    }

    /**
     * An unchanged edit returns at once. Otherwise the room's old estimate is removed before the
     * redraw. If the edit cleared the profile, every region is refreshed, since the profile
     * applies to all of them; otherwise only this room is refreshed.
     */
    fun onUserModifyRoomParams(regionId: RegionUiType, params: CommandParams): RoutineParamsManager.ModificationResult {
        log("setRegionCleaningPreferences: $regionId, params=$params")

        val result = paramsManager.onUserModifyRoomParams(regionId, params)
        if (!result.isChanged) return result

        _estimates.value = _estimates.value - regionId
        triggerRedraw()

        if (result.isProfileCleared) {
            estimatesTrigger.value =
                EstimatesRefresh.Full(System.currentTimeMillis())
        } else {
            estimatesTrigger.value =
                EstimatesRefresh.Selective(regionId, System.currentTimeMillis())
        }
        return result
    }

    /**
     * Delegates to the params manager, the same check listenInputData uses to decide whether to
     * seed.
     */
    fun isEmpty(): Boolean {
        return paramsManager.isEmpty()
    }

    /**
     * Returns null for a missing or blank asset id, for init data without map data, or for an
     * empty selection outside spot mode. Otherwise the params manager builds the command from the
     * map's ids and the positional lookups.
     */
    private fun buildCommandIfReady(
        forSchedule: Boolean,
        initData: InitData?,
        assetId: String?,
        spotGeometry: SpotGeometry?,
        favoriteCmd: List<RoutineCommand>?,
        favoriteCmdId: String?,
        selected: List<RegionUiState>,
        hotWater: Boolean?
    ): RoutineCommand? {
        if (assetId.isNullOrBlank() || initData !is InitData.HasMapData) return null

        // Spot cleaning needs no selected regions; every other init type requires at least one.
        if (selected.isEmpty() && initData !is InitData.FromSpot) {
            return null
        }

        val mapData = initData.mapData

        return paramsManager.build(
            forSchedule = forSchedule,
            isFromSpot = initData is InitData.FromSpot,
            assetId = assetId,
            spotGeometry = spotGeometry,
            favoriteCmd = favoriteCmd,
            favoriteId = favoriteCmdId,
            selected = selected,
            regionByPosition = { index -> mapData.regions.getOrNull(index)?.data },
            furnitureByPosition = { index -> mapData.p2MapData.furnitureInfo?.get(index) },
            zoneByPosition = { index -> mapData.p2MapData.cleanZoneInfo?.get(index) },
            mapId = mapData.p2MapData.identifier.id,
            mapVersion = mapData.p2MapData.identifier.version,
            hotWater = hotWater
        )
    }

    /**
     * Each non-null asset id restarts the can-not-mop flow through flatMapLatest, which cancels
     * the previous id's flow. The work runs on the IO dispatcher, and the results are stored in
     * _canNotMopState.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeCanNotMop() {
        assetDataProvider.assetIdState
                .filterNotNull()
                .flatMapLatest { assetId -> flow { CanNotMopFlatMapLatest(this@RoutineSettingsProvider)(this, assetId) } }
                .flowOn(scopeHolder.io()).observe(
            scopeHolder.screenScope()
            ) { canNotMop ->
            _canNotMopState.value = canNotMop
        }
    }

    /**
     * Snapshot of the values listenCommands passes to the builder. Profile, mode and custom state
     * are left out because they only trigger a rebuild.
     */
    internal data class CommandInputs(
        val initData: InitData,
        val assetId: String?,
        val spotGeometry: SpotGeometry?,
        val favorite: List<RoutineCommand>?,
        val selected: List<RegionUiState>,
        val hotWater: Boolean?
    )

    /**
     * Feeds listenCommands, so a new value rebuilds both the mission and the schedule command.
     */
    fun onUserSelectHotWater(checked: Boolean?) {
        _useHotWater.value = checked
    }
}
