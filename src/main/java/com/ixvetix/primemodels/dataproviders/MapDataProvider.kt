/*
 * Tracks one selected map id and keeps two state flows filled for it: the map's metadata, and then
 * the persistent map loaded from that metadata. fetch normalizes the id, cancels both running
 * jobs, clears stale results when the id changes or a refresh is forced, and starts both pipelines
 * again. The persistent-map pipeline reads from metadataFlow, so a map load starts only after a
 * metadata result arrives. Both pipelines run on the io dispatcher, are collected in the screen
 * scope, and are held as jobs so the next fetch can cancel them.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class MapDataProvider @Inject constructor(
    val mapsRepository: P2MapRepositoryCached,
    private val scopeHolder: ScreenScopeHolder,
    private val mapsStateModel: MapsStateModel
) {

    @Volatile
    private var metadataJob: Job? = null

    @Volatile
    private var persistentMapJob: Job? = null

    /**
     * Identity hash that tags log lines and lifecycle labels, so separate instances can be told
     * apart.
     */
    private val id = System.identityHashCode(this)

    init {
        log("Created MapDataProvider instance " + id)
    }

    private val _currentMap = MutableStateFlow<String?>(null)
    val currentMap: StateFlow<String?> = _currentMap


    val metadataFlow = MutableStateFlow<Result<P2MapMetadata>?>(null)
    val persistentMapFlow = MutableStateFlow<Result<P2PersistentMap>?>(null)
    val isMapping = MutableStateFlow<Boolean?>(null)

    /**
     * Synchronized so concurrent callers cannot interleave the job swaps and flow resets.
     */
    @Synchronized
    fun fetch(rawMapId: String?, forceRefresh: Boolean = false) {

        // Null and blank ids both become null, so "" or " " clears the data.
        val mapId = if (rawMapId.isNullOrBlank()) null else rawMapId
        // The same id with a live metadata job and no forced refresh is a no-op, so repeated calls
        // don't restart collection.
        if (metadataJob?.isActive == true && mapId == currentMap.value && forceRefresh == false) {
            return
        }

        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh mapdata for map $mapId")
            _currentMap.value = null
        }

        // Both previous pipelines are stopped before new ones are started, so the two jobs never
        // run twice over.
        metadataJob?.cancel()
        persistentMapJob?.cancel()

        // Results are cleared only when the id changes or a refresh is forced; re-fetching the
        // same id keeps the last values visible until new ones arrive.
        if (mapId != currentMap.value || forceRefresh) {
            metadataFlow.value = null
            persistentMapFlow.value = null
        }

        // Must be set before the observe calls, because the metadata pipeline starts from
        // currentMap.
        _currentMap.value = mapId

        log("Fetching map data for map $mapId")

        // A null id ends here with both flows empty and no jobs running.
        if (mapId == null) {
            metadataFlow.value = null
            persistentMapFlow.value = null
            return
        }

        // Metadata goes first, because the persistent-map pipeline is driven by metadataFlow.
        observeMetadata()
        observePersistentMap()
    }

    private fun observeMetadata() {
        // transformLatest drops the previous id's metadata stream whenever the id changes, and
        // null ids and null metadata are skipped.
        val mapDataFlow = currentMap
            .filterNotNull()
            .transformLatest { mapId ->
                emitAll(
                    mapsStateModel
                        .mapMetaFlow(mapId)
                        .filterNotNull()
                )
            }
            .debounceEmitFirst()
            .logLifecycle("MapDataProvider, id=$id")
            .flowOn(scopeHolder.io())

        val scope = scopeHolder.screenScope()
        log("scope good on start? isAlive = ${scope.isActive}")

        // Every result, success or failure, is forwarded to metadataFlow.
        metadataJob = mapDataFlow.observe(scope = scope) { result ->
            if(result.isSuccess) {
                val metadata = result.getOrThrow()
                log("Fetched metadata for map ${metadata.id}, version: ${metadata.version}")
            }
            result.exceptionOrNull()?.let { e ->
                log("Error fetching metadata: ${e.message}")
            }
            metadataFlow.tryEmit(result)
        }

        // The reload is asked for after collection has started, so the refreshed metadata is
        // picked up by the new job.
        currentMap.value?.let { mapsStateModel.refreshMeta(it) }
    }

    fun checkMapping(mapStatus: MapStatus.SpaceDetailsReady?) {
        // A null status gives false.
        isMapping.tryEmit(mapStatus is MapStatus.Mapping)
    }

    fun mapsListFlow(assetId: String): Flow<List<P2MapIdentifier>> {
        // A null result or a failure both give an empty list.
        return mapsStateModel.activeVersionsFlow(assetId)
            .map { results -> results?.getOrNull() ?: emptyList() }
    }

    private fun observePersistentMap() {

        // Successes are compared by (id, version), so the same metadata arriving again does not
        // reload the map; failures are compared as whole values.
        persistentMapJob = metadataFlow
            .distinctUntilChangedBy {
                it?.getOrNull()?.let { metadata ->
                    Pair(metadata.id, metadata.version)
                } ?: it
            }
            .filterNotNull()
            .transformLatest { result ->
                emitAll(
                    result.exceptionOrNull()?.let { throwable ->
                        flowOf(Result.failure(throwable))
                    } ?: run {
                        // A metadata failure was passed on above without a repository call, so
                        // this branch only runs on success.
                        val metadata = result.getOrThrow()
                        mapsRepository.fetchPersistentMapFlow(metadata.id, metadata.version)
                    }
                )
            }
            .debounceEmitFirst()
            .logLifecycle("MapDataProvider.observPersistentMap, id=$id")
            .flowOn(scopeHolder.io())
            .observe(scope = scopeHolder.screenScope()) {result ->
                if(result.isSuccess) {
                    val persistentMap = result.getOrThrow()
                    log("Fetched persistent map ${persistentMap.identifier.id}, version: ${persistentMap.identifier.version}")
                }
                result.exceptionOrNull()?.let { e ->
                    log("Error fetching persistent map: ${e.message}")
                }
                this@MapDataProvider.persistentMapFlow.tryEmit(result)
            }
    }

    private fun log(message: String) {
        // Nothing is logged while primelogger is null.
        primelogger?.d("MapDataProvider-$id", message)
    }
}
