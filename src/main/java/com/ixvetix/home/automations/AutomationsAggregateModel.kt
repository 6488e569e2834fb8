/*
 * Builds the schedule and map-location state of the automations screen from three cached
 * repositories. Schedules of many robots are fetched as one flow per asset and combined into a
 * single Result, and failures are logged here. Location state is derived from a schedule's map id
 * in two stages: map metadata first, then, for room schedules, the persistent map. Toggle, update
 * and remove calls go straight through to the schedule repository.
 */
package com.ixvetix.home.automations

import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.data.maps.datamodels.automations.ScheduleLocationType
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.ScheduleRepositoryCached
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

private const val TAG = "AutomationsAggregateModel"

class AutomationsAggregateModel @Inject constructor(
  private val scheduleWrapper: ScheduleRepositoryCached,
  internal val mapRepository: P2MapRepositoryCached,
  private val assetRepository: AssetRepositoryCached,
) {

  suspend fun toggleSchedule(enabled: Boolean, scheduleData: ScheduleData) =
    scheduleWrapper.toggleSchedule(enabled, scheduleData)

  /**
   * Combines every usable asset's schedule flow into one Result that succeeds if at least one
   * asset succeeded.
   */
  fun fetchScheduleForAllRobots(
    assets: List<AssetViewData>,
  ): Flow<Result<List<ScheduleUiState>>> {
    // Assets with blank ids are dropped, so three assets with one blank id give two flows.
    val filteredAssets: List<AssetViewData> =
      assets.filter { asset: AssetViewData -> asset.id().isNotBlank() }
    // Returns one empty success at once, so collectors still get a value when there are no usable
    // assets.
    if (filteredAssets.isEmpty()) {
      return flowOf(Result.success(emptyList()))
    }
    val flows: List<Flow<Result<List<ScheduleUiState>>>> = filteredAssets.map { asset: AssetViewData ->
      fetchForAsset(asset)
    }
    // Combine the per-asset flows in parallel on the IO dispatcher
    val combined: Flow<List<Result<List<ScheduleUiState>>>> =
      if (flows.isEmpty()) {
        flowOf(emptyList())
      } else {
        // combine waits until every asset flow has emitted once, then re-emits on any change with
        // the latest results in asset order; flowOn moves the upstream fetching to the IO
        // dispatcher.
        combine(flows) { it.asList() }.flowOn(Dispatchers.IO)
      }
    return combined
      .map { results: List<Result<List<ScheduleUiState>>> ->
        val list: List<ScheduleUiState> = results.mapNotNull {
          it.getOrNull()
        }.flatten()

        // Partial failure still counts as success: with one asset failing and another giving 3
        // schedules, the result is success with those 3.
        if (results.any { it.isSuccess }) {
          Result.success(list)
        } else {
          // Every result failed here, and there is at least one result, so errors is not empty and
          // reduce cannot throw.
          val errors = results.mapNotNull { it.exceptionOrNull() }
          // Later errors are attached as suppressed to the first one, so the single returned
          // failure carries all of them.
          errors.reduce { acc, throwable ->
            acc.apply {
              addSuppressed(throwable)
            }
          }
          Result.failure(errors.firstOrNull() ?: Exception("Failed to fetch automations for all assets"))
        }
      }
  }

  /**
   * The schedules of all the given assets, each paired with the loading flag (false once fetched).
   * Assets whose fetch fails add no schedules.
   */
  fun fetchSchedules(assets: List<AssetViewData>): Flow<Pair<List<ScheduleUiState>, Boolean>> =
    fetchScheduleForAllRobots(assets).map { result -> result.getOrNull().orEmpty() to false }

  /**
   * Logs a failed fetch with the asset id and turns a successful list into UI states for that
   * asset; failures pass through unchanged.
   */
  private fun fetchForAsset(
    asset: AssetViewData,
  ) = scheduleWrapper.fetchMultipleScheduleForAsset(asset.id()).map { result ->
    result.exceptionOrNull()?.let { log("failed to fetch schedules ${it} ${asset.id()}") }
    result.fold(onSuccess = {
      Result.success(createSchedulesStates(it, asset))
    }, onFailure = {
      Result.failure(it)
    })
  }

  private fun createSchedulesStates(
    schedules: List<ScheduleData>,
    asset: AssetViewData,
  ): List<ScheduleUiState> = ScheduleUiState.from(schedules, asset)

  suspend fun removeSchedule(schedule: ScheduleData) = scheduleWrapper.removeSchedule(schedule)

  suspend fun updateSchedule(schedule: ScheduleData) = scheduleWrapper.updateMultipleSchedule(schedule)

  /**
   * A failed fetch of available assets becomes an empty list instead of an error.
   */
  fun getDataForAvailableAssets() = assetRepository.fetchViewDataForAvailableAssets().map { result ->
    result.getOrNull() ?: emptyList()
  }

  /**
   * A schedule without a command or a map id emits Initial once and never touches the map
   * repository.
   */
  fun fetchLocationState(item: ScheduleUiState): Flow<ScheduleLocationUiState> {
    val command = item.schedule.command ?: return flowOf(ScheduleLocationUiState.Initial)
    val mapId = command.mapId ?: return flowOf(ScheduleLocationUiState.Initial)

    return mapRepository.fetchMapMetadata(mapId)
      .mapNotNull {
        it.exceptionOrNull()?.let { ex -> log("failed to fetch map meta, $ex, $item") }
        it.getOrNull()
      }.distinctUntilChangedBy { "${it.id}${it.version}${it.name}" }
      .transformLatest { meta: P2MapMetadata ->
        if (item.schedule.locationType == ScheduleLocationType.Everywhere) {
          emit(
            ScheduleLocationUiState(
              map = ScheduleMapName.Ready(meta), locations = ScheduleLocations.Everywhere
            )
          )
        } else {

          // Room schedules get a Loading locations state alongside the map data, so a state with
          // the map name exists before the persistent map loads.
          val loading = flowOf(
            ScheduleLocationUiState(
              map = ScheduleMapName.Ready(meta), locations = ScheduleLocations.Loading
            )
          )

          // Failed persistent-map results are logged and skipped; each success becomes a Ready
          // state built from the map and the schedule's command.
          val mapData = mapRepository.fetchPersistentMapFlow(meta.id, meta.version)
            .mapNotNull {
              it.exceptionOrNull()?.let { ex -> log("failed to fetch persistent map $meta $ex") }
              it.getOrNull()
            }.map {
              ScheduleLocationUiState(
                map = ScheduleMapName.Ready(meta),
                locations = ScheduleLocations.Ready(it, command)
              )
            }
          emitAll(merge(loading, mapData))
        }
      }
  }

  /**
   * Logs at debug level under this class's tag.
   */
  private fun log(msg: String) {
    Log.getGlobalLogger().d(TAG, msg)
  }
}
