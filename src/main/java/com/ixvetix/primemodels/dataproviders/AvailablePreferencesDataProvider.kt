/*
 * Keeps mission preference state for the current asset on a screen. fetch starts two jobs on the
 * asset id. The first loads the available preferences into one state flow. The second combines
 * those preferences with the asset's view and status. From them it derives the supported cleaning
 * selectors and a filtered preference list. observeRoutineDefaultParams joins that filtered list
 * and the selectors with stored routine-builder defaults for the chosen map. Its combine waits for
 * non-null filtered preferences and selectors, which only a fetch call produces. Collection runs
 * on the screen scope, with upstream work on the holder's io context.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.RobotStatus.isPadAttached
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadRelevant
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.filterSupportedOperatingModes
import com.ixvetix.data.missioncommand.datamodels.toCommandParams
import com.ixvetix.data.missioncommand.datamodels.toOperatingMode
import com.ixvetix.data.missioncommand.datamodels.toSelector
import com.ixvetix.data.restservices.routines.datamodels.RoutineBuilderDefaults
import com.ixvetix.data.restservices.routines.repository.CachedRoutinesRepository
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.spacedetails.supportedOperatingModes
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import com.ixvetix.primemodels.onboardingsflow.disableScheduleMop
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.home.util.cache.cachedSuccessIf
import kotlinx.coroutines.flow.asFlow

/**
 * A data provider that provides a flow of available mission preferences and filtered preferences
 */

class AvailablePreferencesDataProvider @Inject constructor(
    val missionRepository: MissionRepository,
    val assetDataProvider: AssetDataProvider,
    val assetStateModel: AssetStateModel,
    internal val cachedRoutinesRepository: CachedRoutinesRepository,
    private val scopeHolder: ScreenScopeHolder,
) {

    /**
     * Identity hash of this instance, used in log tags and lifecycle labels so that separate
     * instances can be told apart in logs.
     */
    private val id = System.identityHashCode(this)

    /**
     * Job that collects the unfiltered preferences. It is read and replaced inside the
     * synchronized fetch.
     */
    @Volatile
    private var job: Job? = null

    @Volatile
    private var jobFiltered: Job? = null

    /**
     * Null means nothing has loaded yet for the current asset. It is reset to null on every asset
     * id emission, before the new fetch starts.
     */
    private val _preferences = MutableStateFlow<Result<List<MissionPreference>>?>(null)
    val preferences: StateFlow<Result<List<MissionPreference>>?> = _preferences

    /**
     * Null while the asset changes, and whenever the unfiltered preferences are still null.
     */
    private val _filteredPreferences = MutableStateFlow<Result<List<MissionPreference>>?>(null)
    val filteredPreferences: StateFlow<Result<List<MissionPreference>>?> = _filteredPreferences

    /**
     * Null until the combine has run for the current asset. Each later combine replaces it.
     */
    private val _supportedSelectorsFlow =
        MutableStateFlow<Set<MissionPreferenceValue.CleaningMode>?>(null)
    val supportedSelectorsFlow: StateFlow<Set<MissionPreferenceValue.CleaningMode>?> =
        _supportedSelectorsFlow

    init {
        log("Created AvailablePreferencesDataProvider instance $id, assetDataProvider = ${System.identityHashCode(assetDataProvider)}")
    }

    /**
     * A repeat call while the first job is active does nothing unless forceRefresh is set.
     * Otherwise both jobs are cancelled and rebuilt. Synchronized keeps the check-and-replace of
     * the two jobs atomic across threads.
     */
    @Synchronized
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    fun fetch(forScheduleOnly: Boolean, forceRefresh: Boolean = false) {

        // A null job counts as inactive, so the first call always proceeds.
        if (job?.isActive == true && !forceRefresh) {
            return
        }
        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh ")
        }
        // The old job is cancelled first so that two collectors never write _preferences at once.
        job?.cancel()
        // onEach runs before filterNotNull, so even a null asset id clears stale preferences.
        // transformLatest cancels an in-flight load when a new asset id arrives.
        job =
            assetDataProvider.assetIdState
                .onEach { _preferences.value = null }
                .filterNotNull()
                .transformLatest { assetId ->
                    emitAll(fetchPreferences(assetId, missionRepository))
                }
                .debounceEmitFirst()
                .logLifecycle("AvailablePreferencesDataProvider.fetch, id=$id")
                .flowOn(scopeHolder.io())
                .observe(scopeHolder.screenScope()) { result ->
                    result.onSuccess { log("fetched size=${it.size}") }
                    // Failures are stored as well, so observers see a failed Result rather than a
                    // null that never changes.
                    result.onFailure { throwable -> log("error fetching: ${throwable.message}") }
                    _preferences.value = result
                }
        jobFiltered?.cancel()
        // Reads _preferences, so a result from the first job is reflected here. When preferences
        // are null the combine returns null, and that null is stored to clear the filtered list.
        jobFiltered =
            assetDataProvider.assetIdState
                .onEach { _filteredPreferences.value = null }
                .onEach { _supportedSelectorsFlow.value = null }
                .filterNotNull()
                .transformLatest { assetId ->
                    emitAll(
                        combine(
                            _preferences,
                            assetStateModel.assetViewFlow(assetId).filterNotNull(),
                            assetStateModel.assetStatusV2Flow(assetId)
                                .mapNotNull { it?.getOrNull() }
                        ) { prefsResult, data, v2 ->
                            val preferences = prefsResult ?: return@combine null
                            log(
                                "combine: prefs=${preferences}, " +
                                    "isPadRelevant=${v2.isPadRelevant()}, " +
                                    "\nisPadAttached=${v2.isPadAttached()}"
                            )

                            // toHashSet builds a new mutable set, so the pad adjustments below do
                            // not alter the asset's reported modes.
                            val supportedOperatingModes =
                                data.supportedOperatingModes().toHashSet()
                            log("Initial reported supportedOperatingModes: $supportedOperatingModes")
                            // For a full run where the pad matters, the pad state swaps the modes.
                            // With the pad attached, a reported set of {Vacuuming} becomes
                            // {MopOnly}. With it detached, {MopOnly} becomes {Vacuuming}.
                            // Schedule-only requests keep the reported modes.
                            if (!forScheduleOnly && v2.isPadRelevant()) {
                                if (v2.isPadAttached()) {
                                    supportedOperatingModes.remove(OperatingMode.Vacuuming)
                                    supportedOperatingModes.add(OperatingMode.MopOnly)
                                } else {
                                    supportedOperatingModes.remove(OperatingMode.MopOnly)
                                    supportedOperatingModes.add(OperatingMode.Vacuuming)
                                }
                            }
                            // Declared var because the schedule mop rule below may narrow it.
                            var supportedSelectors =
                                supportedOperatingModes.map { it.toSelector() }.toSet()

                            // Applies only to schedule-only requests on assets whose
                            // disableScheduleMop returns true.
                            val disableScheduleMop = forScheduleOnly && data.disableScheduleMop()
                            if (disableScheduleMop) {
                                // remove mop modes
                                supportedSelectors = supportedSelectors.filter {
                                    it.toOperatingMode() != OperatingMode.MopOnly
                                }
                                    .toSet()
                            }

                            log("supportedOperatingModes: forScheduleOnly=$forScheduleOnly, asset.disableScheduleMop=${data.disableScheduleMop()}, supportedSelectors=$supportedSelectors")

                            // Published before filtering, so it is set even when the preference
                            // list passes through unfiltered.
                            _supportedSelectorsFlow.value = supportedSelectors

                            // The list is filtered only when the pad matters or schedule mop is
                            // disabled. A failed Result is passed through unchanged.
                            if (v2.isPadRelevant() || disableScheduleMop) {
                                log("Filtered supportedOperatingModes: $supportedOperatingModes, supportedSelectors=$supportedSelectors")
                                with(preferences) {
                                    if (isSuccess) {
                                        Result.success(
                                            getOrThrow().filterSupportedOperatingModes(
                                                supportedSelectors
                                            )
                                        )
                                    } else
                                        this
                                }
                            } else
                                preferences
                        }
                    )
                }
                .debounceEmitFirst()
                .logLifecycle("AvailablePreferencesDataProvider, id=$id")
                .flowOn(scopeHolder.io())
                .observe(scopeHolder.screenScope()) { result ->
                    result?.let {
                        // The result is null when preferences were not yet loaded. Logging skips
                        // that case, but the null is still stored below.
                        result.onSuccess { log("fetched size=${it.size}") }
                        result.onFailure { throwable -> log("error fetching: ${throwable.message}") }
                    }

                    _filteredPreferences.value = result
                }
    }

    /**
     * combine emits only after all three sources have a value. A failed filtered result becomes
     * null command params. A selected value is passed only for map-based init data.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal fun observeRoutineDefaultParams(
        initData: Flow<InitData>,
    ): Flow<ResolvedRoutineDefaultParams> {
        return combine(
            filteredPreferences.filterNotNull(),
            supportedSelectorsFlow.filterNotNull(),
            initData.withRoutineBuilderDefaults()
        )
        { filteredRoutineParamsResult, supportedSelectors, defaults ->

            val params = defaults.routineBuilderDefaults.toRoutineDefaultParamsState(
                filteredRoutineParamsResult.getOrNull()?.toCommandParams(),
                (defaults.initData as? InitData.FromMap)?.selected,
                supportedSelectors
            )
            ResolvedRoutineDefaultParams(defaults.initData, params)
        }
            .flowOn(scopeHolder.io())
    }


    /**
     * transformLatest cancels the repository lookup for the previous InitData when a new one
     * arrives. For map-based init data, a failed lookup still emits, with null defaults. Any other
     * InitData emits once, also with null defaults.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun Flow<InitData>.withRoutineBuilderDefaults(): Flow<InitDataWithRoutineDefaults> {
        return transformLatest {
            when (it) {
                is InitData.FromMap -> {
                    // The map identifier is the key for stored routine defaults.
                    val mapId = it.mapData.p2MapData.identifier.id

                    emitAll(cachedRoutinesRepository
                        .routinesDefaultSetting(mapId)
                        .map { result ->
                            val response = result.getOrNull()
                            log("fetchStoredDefaults finished for mapId=$mapId, hasDefaults=${response?.routineBuilderDefaults != null}")
                            log("fetchStoredDefaults Defaults=${result.toString()}")
                            result.onFailure { throwable ->
                                log("fetchStoredDefaults failed for mapId=$mapId, error=${throwable.message}")
                            }
                            InitDataWithRoutineDefaults(it,response?.routineBuilderDefaults)
                        })
                }
                else -> {
                    emitAll(
                        flowOf(
                            InitDataWithRoutineDefaults(it,null)
                        )
                    )
                }
            }
        }
    }


    /**
     * Pairs the init data with the defaults found for it, if any.
     */
    internal data class InitDataWithRoutineDefaults(
        val initData: InitData,
        val routineBuilderDefaults: RoutineBuilderDefaults? = null
    )


    /**
     * The safe call makes this a no-op when primelogger is null.
     */
    internal fun log(msg: String) =
        primelogger?.d("AvailablePreferencesDataProvider-$id", msg)
}

/**
 * Helper to fetch available mission preferences for a given robot.
 */
fun fetchPreferences(
    assetId: String,
    repository: MissionRepository,
): Flow<Result<List<MissionPreference>>> {
    // Wraps a single suspend call, made with default CommandParams, as a one-shot flow. The
    // caching predicate accepts only non-empty lists.
    return suspend { repository.getAvailablePreferences(assetId, CommandParams()) }
        .asFlow()
        .cachedSuccessIf("AvailablePreferencesDataProvider.fetch, assetId=$assetId", shouldCache = { it.isNotEmpty() })
}
