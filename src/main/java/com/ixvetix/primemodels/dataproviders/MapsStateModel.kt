/*
 * Keeps each asset's active map version list and each map's metadata as lazily created state
 * flows, filled from the cached repository on demand. Callers bump a timestamp trigger through
 * refreshActiveVersions or refreshMeta. listen starts two collectors, one over asset ids and one
 * over tracked map ids. For each id, a trigger-driven pipeline fetches data and writes the Result
 * into the matching state flow. Every flow is kept in a concurrent map by key, so a reader and a
 * writer of the same id share one flow whichever of them creates it first.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.di.AppScope
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.common.primelogger
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A stateful model that maintains up-to-date information about P2 maps and tracks their versions
 * across all available assets.
 *
 * This class acts as a reactive centralized store for map meta-data and versioning.
 */
@AppScope
class MapsStateModel @Inject constructor(private val assetStateModel: AssetStateModel,
                                         internal val mapsRepository: P2MapRepositoryCached,
                                         private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * Identity hash tags every log line, so output from separate instances can be told apart.
     */
    private val id: Int = System.identityHashCode(this)

    init {
        log("Created MapsStateModel instance $id")
    }

    /**
     * private maps states
     */
    private val activeVersionsFlows = ConcurrentHashMap<String, MutableStateFlow<Result<List<P2MapIdentifier>>?>>()
    /**
     * Triggers start at 0 and take a millisecond timestamp on each refresh; two refreshes in the
     * same millisecond set an equal value, and the state flow then emits only once.
     */
    private val refreshTriggers = ConcurrentHashMap<String, MutableStateFlow<Long>>()
    private val metaRefreshTriggers = ConcurrentHashMap<String, MutableStateFlow<Long>>()
    /**
     * Ids are only ever added here, by refreshMeta, so the observed set only grows.
     */
    private val trackedMapIds = MutableStateFlow<Set<String>>(emptySet())
    private val _mapMetasFlows = ConcurrentHashMap<String, MutableStateFlow<Result<P2MapMetadata>?>>()

    /**
     * Holds null until the first fetch or update, which separates "not loaded yet" from a failed
     * Result.
     */
    fun activeVersionsFlow(assetId: String): Flow<Result<List<P2MapIdentifier>>?> =
        activeVersionsFlows.getOrPut(assetId) { MutableStateFlow(null)}

    fun updateActiveVersions(assetId: String, versions: Result<List<P2MapIdentifier>>) {
        log("updateActiveVersions for asset $assetId: ${versions.getOrNull()?.map { "${it.id}_${it.version}" }}")
        // When the key is absent, the new flow already holds versions and the assignment below
        // repeats the same value; otherwise only the assignment changes it.
        activeVersionsFlows.getOrPut(assetId) {
            MutableStateFlow(versions)
        }.value = versions
    }

    /**
     * Returns the metadata state flow for the given map, creating it on first access.
     */
    fun mapMetaFlow(mapId: String) = _mapMetasFlows.getOrPut(mapId) { MutableStateFlow(null) }

    fun refreshActiveVersions(assetId: String) {
        log("refreshActiveVersions trigger for $assetId")
        // If this runs before listen observes the asset, the timestamp stays in the flow and is
        // replayed once observation starts, so the refresh is not lost.
        val flow = refreshTriggers.getOrPut(assetId) { MutableStateFlow(0) }
        flow.value = System.currentTimeMillis()
    }

    fun refreshMeta(mapId: String) {
        log("refreshMeta trigger for $mapId")
        val flow = metaRefreshTriggers.getOrPut(mapId) { MutableStateFlow(0) }
        flow.value = System.currentTimeMillis()
        // Update the set of tracked map IDs
        trackedMapIds.update { it + mapId }
    }

    fun listen(scope: CoroutineScope) {
        // Listen to asset changes and observe versions for each asset
        scope.launch(dispatcher) {
            // Only pairs whose first value is above 0 pass on, and only their id lists are used;
            // ids are compared sorted, so [b, a] after [a, b] does not restart.
            assetStateModel.assetsIds
                .filter { it.first > 0 }
                .map { it.second }
                // avoid unnecessary restarts
                .distinctUntilChangedBy { it.sorted() }
                .flatMapLatest { assetIds ->
                    combine(assetIds.map { assetId -> observeAssetVersions(assetId) }) { }
                }.collect { }
        }

        // Listen to metadata refresh triggers and observe metadata for each tracked map ID
        scope.launch(dispatcher) {
            trackedMapIds
                .filter { it.isNotEmpty() }
                // avoid unnecessary restarts
                .distinctUntilChangedBy { it.sorted() }
                .flatMapLatest { mapIds ->
                    combine(mapIds.map { mapId -> observeMapMetadata(mapId) }) { }
                }.collect { }
        }
    }

    private fun observeAssetVersions(assetId: String): Flow<Unit> {
        // Shares the trigger flow with refreshActiveVersions; filtering out 0 skips the initial
        // value, so nothing is fetched until a refresh is requested.
        val refreshTrigger = refreshTriggers.getOrPut(assetId) { MutableStateFlow(0) }
        return refreshTrigger
            .filter { it > 0 }
            .flatMapLatest {
                flow {
                    try {
                        val versions = mapsRepository.fetchActiveVersions(assetId)
                        // Update the active versions flow for this asset
                        updateActiveVersions(assetId, versions)
                        log("Refreshed active versions for $assetId: ${versions.getOrNull()?.map { "${it.id}_${it.version}" }}")
                    } catch (e: Exception) {
                        log("Failed to refresh active versions for $assetId: ${e.message}")
                    }
                    emit(Unit)
                }
            }
    }

    private fun observeMapMetadata(mapId: String): Flow<Unit> {
        val refreshTrigger = metaRefreshTriggers.getOrPut(mapId) { MutableStateFlow(0) }
        return refreshTrigger
            .filter { it > 0 }
            .flatMapLatest {
                // Each Result emitted by the repository flow is logged and stored in the map's
                // metadata flow, failures included, so readers see the error as well.
                mapsRepository.fetchMapMetadata(mapId)
                    .map { result ->
                        result.onSuccess { metadata ->
                            log("Fetched metadata for map ${metadata.id}, version: ${metadata.version}")
                        }.onFailure { error ->
                            log("Failed to fetch metadata for map $mapId: ${error.message}")
                        }

                        // Update the map metadata flow
                        mapMetaFlow(mapId).value = result
                    }
            }
    }

    /**
     * When primelogger is null, nothing is logged.
     */
    private fun log(msg: String) = primelogger?.d("MapsStateModel-$id", msg)
}
