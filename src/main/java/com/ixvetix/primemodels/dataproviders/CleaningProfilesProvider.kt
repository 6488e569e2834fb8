/*
 * Keeps a single observation of cleaning profiles for the current map and asset, and publishes the
 * latest result in a state flow that is null while nothing is loaded. fetch combines the map id
 * and asset id, and for each pair it asks the interactor for profiles. That request uses a
 * failure-driven repeat with backoff, a repeat tied to status changes and a cache keyed by asset
 * and map. The profiles are then filtered by the asset's pad status. The running job is shared
 * state, so fetch is synchronized and replaces it only when the job is inactive or a refresh is
 * forced.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.RobotStatus.isPadAttached
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadRelevant
import com.ixvetix.home.routinebuilder.CleaningProfile
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.spacedetails.CleaningProfilesInteractor
import com.ixvetix.home.util.RepeatSpec
import com.ixvetix.home.util.cache.cachedIf
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.home.util.repeatAfterStateChanged
import com.ixvetix.home.util.repeatWhen
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Provides and caches cleaning profiles for a given asset id and map id.
 */
class CleaningProfilesProvider @Inject constructor(
    val cleaningProfilesInteractor: CleaningProfilesInteractor,
    val mapDataProvider: MapDataProvider,
    val assetDataProvider: AssetDataProvider,
    val assetStateModel: AssetStateModel,
    private val scopeHolder: ScreenScopeHolder,
) {
    /**
     * Holds the collection started by fetch; it is volatile so the isActive check sees the latest
     * job, and it is cancelled before each replacement.
     */
    @Volatile
    private var job: Job? = null

    /**
     * This identity hash only tags log lines, so output from several instances can be told apart.
     */
    private val id = System.identityHashCode(this)

    init {
        log("Created CleaningProfilesProvider instance $id, assetDataProvider = ${System.identityHashCode(assetDataProvider)}")
    }

    /**
     * Null means loading or reset, and a Result with a failure carries the error to collectors.
     */
    private val _cleaningProfiles = MutableStateFlow<Result<List<CleaningProfile>>?>(null)
    val cleaningProfiles :StateFlow<Result<List<CleaningProfile>>?> = _cleaningProfiles

    /**
     * Backoff starts at 5 seconds and is capped at 5 minutes; the 5-second value is also the delay
     * for the status-change repeat.
     */
    private val RetryOnFailureDelay = 5.seconds
    private val RetryOnFailureDelayMax = 5.minutes

    /**
     * Starts observing the cleaning profiles for the current map and asset, unless already observing.
     * @param forceRefresh If true, restarts the observation even if it is already active.
     */
    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // A live job is kept unless forceRefresh is true, so repeated calls don't restart the
        // request.
        if (job?.isActive == true && !forceRefresh) return

        if (forceRefresh) log("FlowLifecycle: Forcing refresh of cleaning profiles")

        // The value is cleared before the old job is cancelled, so collectors see a loading state
        // rather than stale profiles.
        _cleaningProfiles.value = null
        job?.cancel()


        // Each upstream emission, including null, resets the published value; nulls are then
        // dropped, so nothing is requested until both the map id and the asset id are known.
        job = combine(
            mapDataProvider.currentMap
                .onEach { _cleaningProfiles.value = null }.filterNotNull(),
            assetDataProvider.assetIdState
                .onEach { _cleaningProfiles.value = null }.filterNotNull()
        ) { mapId, assetId ->
            mapId to assetId
        }
            .debounceEmitFirst(100.milliseconds)
            .flatMapLatest { (mapId, assetId) ->
                val cacheKey = "${assetId}_$mapId"
                // The repeat predicate is true only for failures, so successful results don't
                // trigger a backoff retry; the second repeat is driven by status changes of this
                // asset.
                return@flatMapLatest cleaningProfilesInteractor.fetch(assetId, mapId)
                    .repeatWhen(
                        RepeatSpec.ExponentialBackoff(
                            RetryOnFailureDelay,
                            RetryOnFailureDelayMax
                        )
                    ) { it.isFailure }
                    .repeatAfterStateChanged(RepeatSpec.Once(RetryOnFailureDelay), refreshMapsTrigger(assetId))
                    .onEach {
                        // Success with a null list is logged as 0 profiles.
                        if (it.isSuccess) {
                            log("Fetched ${it.getOrNull()?.size ?: 0} cleaning profiles for asset $assetId and map $mapId")
                        }
                        it.exceptionOrNull()?.let {
                            log("Error fetching cleaning profiles for asset $assetId and map $mapId: ${it.message}")
                        }
                    }
                    .cachedIf(cacheKey) { result ->
                        // cache non-empty successful results only
                        result.getOrNull()?.isNotEmpty() == true
                    }
                    .combine(assetStateModel.assetStatusV2Flow(assetId)) { cleaningProfilesResult, assetStatusResult ->
                        val statusV2 = assetStatusResult?.getOrNull()
                        // Pad visibility is only a concern if padStatus is known
                        if (statusV2 != null
                            && statusV2.isPadRelevant()
                            && statusV2.isPadAttached()) {
                            // Keep only Normal and Deep profiles
                            cleaningProfilesResult.map { cleaningProfiles ->
                                cleaningProfiles.filter { it is CleaningProfile.Normal || it is CleaningProfile.Deep }
                            }
                        } else {
                            // The status is unknown, pads are not relevant, or no pad is attached:
                            // all profiles pass. For example, when a pad is attached, a list of
                            // Normal, Deep and other profiles becomes just Normal and Deep.
                            cleaningProfilesResult
                        }
                    }
            }
            .debounceEmitFirst()
            .logLifecycle("CleaningProfilesProvider, id=$id")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) { result ->
                if (result.isSuccess) {
                    // This runs in the screen scope, while the upstream work runs on the io
                    // dispatcher because of flowOn.
                    log("Fetched ${result.getOrNull()?.size ?: 0} cleaning profiles")
                }
                result.exceptionOrNull()?.let {
                    log("Error fetching cleaning profiles: ${it.message}")
                }
                // Failures are published as well, so collectors must check isFailure.
                _cleaningProfiles.value = result
            }
    }

    /**
     * Any change in statusV2 should trigger the refresh of cleaning profiles
     * Examples: pad deployed, pad detached, etc
     */
    private fun refreshMapsTrigger(asset: String): Flow<String> {
        // Consecutive equal statuses are dropped, and the text is only a trigger value, not data.
        return assetStateModel.assetStatusV2Flow(asset)
            .distinctUntilChanged()
            .map { "new statusV2 for asset $asset: $it" }
            .debounceEmitFirst(1.seconds)
    }

    /**
     * Nothing is logged when primelogger is null.
     */
    private fun log(message: String) = primelogger?.d("CleaningProfilesProvider-$id", message)
}
