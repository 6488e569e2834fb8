/*
 * Builds a stream of map UI state for a list of assets. Each asset's training status from the
 * asset state model is combined with its active map versions and their metadata from the maps
 * state model. Each combined result is then expanded into one or more map entries. observeSpaces
 * restarts the pipeline on every tick, and fetchMapsList merges the per-asset streams into one
 * SpacesState. Every stage is debounced, timed and logged, and a failure inside one asset becomes
 * an error entry for that asset.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.data.maps.datamodels.RobotStatus.isInTrainingMission
import com.ixvetix.home.di.AppScope
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.home.spaceoverview.MapUiState
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.RepeatSpec
import com.ixvetix.home.util.tickFlow
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.datetime.toStdlibInstant

@AppScope
class SpacesInteractor @Inject constructor(
    internal val assetStateModel: AssetStateModel,
    internal val mapsStateModel: MapsStateModel,
) {

    companion object {
        /**
         * Source of ids for FailedToGetMap statuses; each failure gets the next number in this
         * process, so the first is "1" and the second "2".
         */
        var counter = AtomicInteger(0L.toInt())

        /**
         * Training wins over a failed result. A successful null result gives valueOf with all-null
         * fields.
         */
        private fun getMapStatus(o: Result<P2MapMetadata?>, forTraining: Boolean) =
            if (forTraining) {
                MapStatus.Mapping
            } else if (o.isFailure) {
                MapStatus.FailedToGetMap(id = counter.incrementAndGet().toString())
            } else {
                val p = o.getOrNull()
                MapStatus.valueOf(
                    id = p?.id,
                    version = p?.version,
                    name = p?.name,
                    forTraining = false,
                )
            }
    }

    /**
     * The identity hash tells log lines from separate instances apart.
     */
    private val logTag = "SpacesInteractor-${System.identityHashCode(this)}"

    /**
     * hasAMap is true only when metadata is present. Without metadata (a placeholder or a
     * failure), createdAt falls back to the current time and the asset strings are left empty.
     */
    private fun createMapViewData(forTraining: Boolean, o: Result<P2MapMetadata?>, assetId: String) =
        MapUiState(
            asset = AssetUiState(assetId, "", ""),
            assetId = assetId,
            hasAMap = o.getOrNull() != null,
            mapStatus = getMapStatus(o, forTraining),
            createdAt = o.getOrNull()?.createdAt?.toStdlibInstant()
                ?: Clock.System.now(),
        )

    /**
     * transformLatest cancels the previous fetch when a new tick arrives, so only the newest asset
     * list feeds the output.
     */
    fun observeSpaces(autoRefresh: RepeatSpec = RepeatSpec.NoRepeat): Flow<SpacesState> =
        autoRefresh.tickFlow().transformLatest(
            observeSpacesLatest(this) {
                // `it` is the asset id list handed to the lambda, and its whole state stream is
                // forwarded.
                emitAll(fetchMapsList(it))
            }
        )

    private fun fetchMapsList(
        assets: List<String>,
        timer: Timer = Timer.start(Timer.Component.FetchMapsList(assets)),
    ): Flow<SpacesState> {
        // Edge case of empty list: returns a single empty "no assets" state
        if (assets.isEmpty()) {
            log("*** assets list is empty, returning empty list immediately")
            return flowOf(SpacesState.emptyNoAssets)
        }
        // Each asset gets its own flow with a child timer. combine emits only after every asset
        // flow has emitted once, then again whenever any one changes.
        return assets
            .map { assetResultFlow(assetId = it, timer = timer.forChild(Timer.Component.AssetResultFlow(it))) }
            .let {
                when {
                    it.isEmpty() -> flowOf(emptyList())
                    else -> combine(*it.toTypedArray()) { results -> results.toList() }.flowOn(Dispatchers.IO)
                }
            }.map { assetResults ->
                SpacesState(hasAssets = assets.isNotEmpty(), maps = assetResults.flatMap { makeMapUiState(it) })
            }
            .debounceEmitFirst(DebounceDelay)
            .catch { e ->
                when (e) {
                    is CancellationException -> {
                        log("fetchMapsList was cancelled with CancellationException")
                        // Cancellation must be rethrown so that transformLatest can stop this
                        // flow. Any other error is only logged, and the flow then completes
                        // without a final state.
                        throw e
                    }
                }
                log("fetchMapsList failed: $e")
            }.let {
                it.measure(timer)
            }.onEach { log("Each: Timer stats after fetchMapsList: ${timer.stats}") }
            .onEach { log("Each: Timer global stats: \n${Timer.getAllStats().entries.joinToString("\n")}") }
    }


    /**
     * Null statuses and failed status results are dropped. The leading false lets the combine in
     * assetResultFlow start before any status arrives.
     */
    private fun isTrainingFlow(assetId: String, timer: Timer) =
        assetStateModel.assetStatusV2Flow(assetId)
            .mapNotNull { it?.getOrNull()?.isInTrainingMission() }
            .onEach { log("from statusV2 isTrainingFlow: asset $assetId training status changed: $it") }
            .onStart { emit(false) }
            .let {
                it.measure(timer)
            }

    /**
     * The distinct key is the sorted list of id+version strings. For example, versions (b,1),(a,2)
     * give ["a2","b1"], so a reorder alone triggers no refetch. A failure has a null key, so
     * repeated failures collapse into one.
     */
    private fun mapsFlow(assetId: String, timer: Timer): Flow<Result<List<Result<P2MapMetadata>>>> =
        mapsStateModel.activeVersionsFlow(assetId)
            .filterNotNull().onEach { log("mapsFlow received active versions for asset $assetId: $it") }
            .onEach { if (it.isFailure) log("Failed to fetch maps list: ${it.exceptionOrNull()}") }
            .distinctUntilChangedBy { it.getOrNull()?.map { pair -> pair.id + pair.version }?.sorted() }
            .flatMapLatest {
                // Success switches to the metadata stream for those versions, and flatMapLatest
                // drops the old one. Failure emits a single failed result.
                it.fold(onSuccess = { data ->
                    metadataFlow(data, timer).map { metadata -> Result.success(metadata) }
                }, onFailure = { error ->
                    flowOf(Result.failure<List<Result<P2MapMetadata>>>(error))
                })
            }
            .debounceEmitFirst(DebounceDelay)
            .let { it.measure(timer) }


    internal fun metadataFlow(versions: List<P2MapIdentifier>, timer: Timer): Flow<List<Result<P2MapMetadata>>> {
        if (versions.isEmpty()) {
            return flowOf(emptyList())
        }
        // Metadata refreshes are requested for each map before subscribing, so the flows below
        // have data to deliver.
        versions.forEach {
            mapsStateModel.refreshMeta(mapId = it.id)
        }
        return versions
            .map {
                // Nulls are filtered out, so combine waits until every map has a metadata result,
                // success or failure.
                mapsStateModel.mapMetaFlow(mapId = it.id)
                    .filterNotNull()
                    .onEach { if (it.isFailure) log("Failed to fetch metadata: ${it.exceptionOrNull()}") }
                    .distinctUntilChanged()
            }.let {
                when {
                    it.isEmpty() -> flowOf(emptyList())
                    else -> combine(*it.toTypedArray()) { results -> results.toList() }.flowOn(Dispatchers.IO)
                }
            }
            .let { it.measure(timer) }
    }

    /**
     * Combines the flows of isTraining and maps to create a derived flow,
     * exposing the changes of any of them to assetResultFlow.
     */
    private fun assetResultFlow(assetId: String, timer: Timer) = combine(
        flowOf(assetId),
        isTrainingFlow(assetId, timer.forChild(Timer.Component.IsTrainingFlow(assetId))),
        mapsFlow(assetId, timer.forChild(Timer.Component.MapsFlow(assetId))),
        ::AssetResult,
    ).distinctUntilChanged()
        .debounceEmitFirst(DebounceDelay)
        .catch { e ->
            log("*** Error fetching data for asset $assetId: $e")
            // Upstream errors turn into a failed AssetResult instead of ending the stream, so one
            // bad asset doesn't stop the combine in fetchMapsList.
            emit(AssetResult(assetId, false, Result.failure(e)))
        }
        .onEach { log("Fetched data for asset $assetId: $it") }
        .catch { e ->
            when (e) {
                is TimeoutCancellationException -> {
                    // This second catch sees only errors raised after the first one, such as from
                    // the logging onEach. A timeout still yields a failed result, and anything
                    // else propagates.
                    log("*** failed to fetch data for asset $assetId due to timeout")
                    emit(AssetResult(assetId, false, Result.failure(e)))
                }

                else -> throw e
            }
        }.let {
            it.measure(timer)
        }

    internal fun makeMapUiState(assetResult: AssetResult): List<MapUiState> {
        val error = assetResult.maps.exceptionOrNull()
        return if (error != null) {
            // A failed maps result collapses the asset into a single FailedToGetMap entry.
            log("*** AssetResult is Error, returning map list loading error")
            listOf(
                createMapViewData(
                    forTraining = false,
                    o = Result.failure(error),
                    assetId = assetResult.assetId
                )
            )
        } else {
            // A training asset gets a Mapping placeholder placed before its real maps.
            val trainingMap = if (assetResult.isTraining) {
                log("Asset ${assetResult.assetId} is in training, adding training map placeholder")
                listOf(
                    createMapViewData(
                        forTraining = true,
                        o = Result.success(null),
                        assetId = assetResult.assetId
                    )
                )
            } else {
                listOf()
            }

            // Each metadata result becomes one entry, and a failed one gets a FailedToGetMap
            // status. For example, training plus two maps gives three entries.
            val maps = assetResult.maps
                .getOrNull()?.map {
                    createMapViewData(forTraining = false, o = it, assetId = assetResult.assetId)
                } ?: listOf()
            (trainingMap + maps).ifEmpty {
                // If the asset is neither training nor has maps, one entry with hasAMap false and
                // null map fields stands in for it.
                log("No maps found for asset ${assetResult.assetId}, adding `Needs a map` placeholder")
                listOf(
                    createMapViewData(
                        forTraining = false,
                        o = Result.success(null),
                        assetId = assetResult.assetId
                    )
                )
            }
        }
    }

    /**
     * When primelogger is null nothing is logged.
     */
    fun log(message: String) = primelogger?.d(logTag, message)
}
