package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.ResolvedDetailedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.util.debounceEmitFirst
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * Data provider for mission status, relies on [AssetDataProvider]
 *
 * Fetches and maps mission status to [ResolvedMissionStatus] to be used across the app.
 * [fetch] will start observing mission status
 * Result can be observed through [resolvedMissionStatus] flow
 * [missionStatus] flow provides the full mission status triple from the repository
 *
 */
class MissionStatusDataProvider @Inject constructor(
  private val missionRepository: MissionRepository,
  private val assetDataProvider: AssetDataProvider,
  private val scopeHolder: ScreenScopeHolder,
) {
  @Volatile
  private var job: Job? = null
  /**
   * Tags log lines so separate instances can be told apart.
   */
  private val id = System.identityHashCode(this)

  private val _missionStatus =
    MutableStateFlow<Result<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus?, Int?>>?>(
      null
    )
  /**
   * Null means no result yet: before the first fetch, while fetching, or while the asset id is
   * null.
   */
  val missionStatus: StateFlow<Result<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus?, Int?>>?> =
    _missionStatus

  private val _resolvedMissionStatus =
    MutableStateFlow<Result<ResolvedMissionStatus>?>(null)
  val resolvedMissionStatus: StateFlow<Result<ResolvedMissionStatus>?> = _resolvedMissionStatus

  private fun log(msg: String) =
    primelogger?.d("MissionStatusDataProvider-$id", msg)

  init {
    log("Created MissionStatusDataProvider instance $id, assetDataProvider = ${System.identityHashCode(assetDataProvider)}")
  }

  /**
   * Fetch mission status given assetId.
   * Results are exposed through [missionStatus] and [resolvedMissionStatus].
   *
   * @param forceRefresh if true, will cancel current fetch job and start a new one.
   */
  @Synchronized
  fun fetch(forceRefresh: Boolean = false) {
    // Calling again while a collection is still running does nothing, unless a refresh is forced.
    if (job?.isActive == true && !forceRefresh) {
      return
    }

    if (forceRefresh) {
      log("FlowLifecycle: Forcing refresh mission status")
    }

    // Cancel the previous collection first, so two collectors never write to the same flows.
    job?.cancel()

    // Reset current results while fetching a new value
    _missionStatus.value = null
    _resolvedMissionStatus.value = null
    log("Fetching mission status for asset ${assetDataProvider.assetIdState.value}")

    job = assetDataProvider.assetIdState
      .onEach {
        // Every asset id change, including a change to null, clears both results so the previous
        // asset's status is never shown for the new one.
        _missionStatus.value = null
        _resolvedMissionStatus.value = null
      }.filterNotNull()
      .transformLatest {
        log("Observing mission status for asset $it")
        // transformLatest cancels the repository observation for the previous asset id when a new
        // id arrives.
        emitAll(missionRepository.observeMissionStatusResult(it))
      }
      // force initial emission
      .debounceEmitFirst()
      .logLifecycle("MissionStatusDataProvider.observeMissionStatus")
      .flowOn(scopeHolder.io())
      .observe(scopeHolder.screenScope()) { result ->
        result.onSuccess {
          // Both flows are set from the same result, so resolvedMissionStatus always matches the
          // first element of missionStatus.
          _missionStatus.value = Result.success(it)
          _resolvedMissionStatus.value = Result.success(it.first)
          log("Fetched mission status for asset ${assetDataProvider.assetIdState.value}: ${it.first}")
        }

        result.onFailure { error ->
          _missionStatus.value = Result.failure(error)
          _resolvedMissionStatus.value = Result.failure(error)
          log("Error fetching mission status for asset ${assetDataProvider.assetIdState.value}: ${error.message}")
        }
      }
  }
}
