/*
 * Streams a live list of map metadata for one asset and deletes maps through the repository. A
 * refresh trigger restarts the pipeline, which asks the state model to refresh the asset's active
 * map versions, then follows those versions. For each map in the current version list it requests
 * fresh metadata and combines the per-map metadata flows into one list. Errors become
 * Result.failure items instead of exceptions thrown to the collector.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Inject

/**
 * Объединяет [MapsStateModel] и [P2MapRepositoryCached] для live-данных Map List/Edit.
 *
 * Отвечает за; поддержание активного набора мап-идентификаторов через streaming модель,
 *  запрос метаданных для каждой карты, комбинирование их во flow и передачу ошибок как Result.failure.
 * Входные параметры; [P2MapRepositoryCached], [MapsStateModel], [ScreenScopeHolder].
 * Выходные параметры; методы наблюдения и удаления карт.
 **/
class MapListEditInteractorImpl @Inject constructor(
    private val mapsRepository: P2MapRepositoryCached,
    private val mapsStateModel: MapsStateModel,
    private val scopeHolder: ScreenScopeHolder
) : MapListEditInteractor {

    /**
     * With replay of one and a spare buffer slot, tryEmit can succeed without suspending, and a
     * collector that starts later still receives the last trigger.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1
    )

    /**
     * Each emission makes transformLatest in observeMaps cancel the running pipeline and start it
     * again.
     */
    override fun forceRefresh(assetId: String) {
        refreshTrigger.tryEmit(Unit)
    }

    override fun observeMaps(assetId: String): Flow<Result<List<P2MapMetadata>>> =
        refreshTrigger
            .onStart { emit(Unit) }
            .transformLatest {
                // Refresh is requested before subscribing, so the version flow below delivers the
                // refreshed value.
                mapsStateModel.refreshActiveVersions(assetId)
                val activeVersions = mapsStateModel
                    .activeVersionsFlow(assetId)
                    .filterNotNull()
                // Failed version results are skipped, so the list keeps its last good state
                // instead of turning into a failure.
                emitAll(
                    activeVersions
                        .filter { it.isSuccess }
                        .map { it.getOrNull() ?: emptyList() }
                        .transformLatest { identifiers ->
                            val flow: Flow<Result<List<P2MapMetadata>>> = if (identifiers.isEmpty()) {
                                // With no maps, a success with an empty list is emitted at once,
                                // since combine would otherwise have nothing to wait on.
                                flowOf(Result.success(emptyList()))
                            } else {
                                identifiers.forEach { mapsStateModel.refreshMeta(it.id) }
                                // A map whose metadata failed is left out of the list, so one
                                // map without metadata does not hold back the others.
                                val mapFlows: List<Flow<Result<P2MapMetadata>>> = identifiers.map {
                                    mapsStateModel.mapMetaFlow(it.id)
                                        .filterNotNull()
                                }
                                val nestedFlows = mapFlows.map { flow ->
                                    flow.map { result -> result.getOrNull() }
                                }
                                if (nestedFlows.isEmpty()) {
                                    flowOf(emptyList())
                                } else {
                                    // combine emits only after every map flow has produced a
                                    // value, so the list first appears once all metadata has
                                    // arrived.
                                    combine(nestedFlows) { it.toList() }.flowOn(Dispatchers.IO)
                                }.map { metadataList -> Result.success(metadataList.filterNotNull()) }
                            }
                            emitAll(flow)
                        }
                        .catch { error -> emit(Result.failure(error)) }
                )
            }
            .flowOn(scopeHolder.io())

    /**
     * Delegates to the repository's management API and returns its Result unchanged.
     */
    override suspend fun deleteMap(mapId: String): Result<Unit> =
        mapsRepository.management.delete(mapId)
}
