/*
 * Keeps a state flow of mission history for the asset that the asset data provider currently
 * reports. fetch starts one collection in the screen scope that follows each non-null asset id. It
 * switches to that asset's repository history stream, with upstream work on the IO dispatcher, and
 * writes every result to the flow. The helpers below filter history items by map id and read the
 * asset id back out of loaded history.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.AssetHistoryData
import com.ixvetix.home.datarepository.AssetHistoryDataRepository
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.missioncommand.datamodels.CommandType

private fun log(msg: String) {
    primelogger?.d("MissionHistoryProvider", msg)
}

class MissionHistoryProvider @Inject constructor(
    private val historyRepository: AssetHistoryDataRepository,
    private val assetDataProvider: AssetDataProvider,
    private val scopeHolder: ScreenScopeHolder
) {

    @Volatile
    private var job: Job? = null

    /**
     * Null means nothing has loaded yet or history was cleared on an asset switch; otherwise it
     * holds the latest Result from the repository stream.
     */
    private val _missionHistory = MutableStateFlow<Result<AssetHistoryData>?>(null)
    val missionHistory: StateFlow<Result<AssetHistoryData>?> = _missionHistory

    @Synchronized
    fun fetch(forceRefresh: Boolean = false) {
        // A running collection is reused; forceRefresh cancels it and subscribes again to the
        // current asset.
        if (job?.isActive == true && !forceRefresh) {
            return
        }

        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh mission history")
        }

        job?.cancel()

        job = assetDataProvider.assetIdState
            .filterNotNull()
            .flatMapLatest { assetId ->
                val prevAssetId = _missionHistory.value?.getOrNull()?.assetId

                // Drop history of a previous asset so it is not shown for the new one
                if (prevAssetId != assetId) {
                    _missionHistory.value = null
                }

                historyRepository.observeHistory(assetId)
            }.logLifecycle("MissionHistoryProvider")
            .flowOn(scopeHolder.io())
            .observe(scopeHolder.screenScope()) { result ->
                log("Fetched history: $result")
                _missionHistory.value = result
            }
    }
}

fun List<AssetMissionHistoryItem>.filterMissionsByMapId(mapId: String?): List<AssetMissionHistoryItem> {
    return filter { it: AssetMissionHistoryItem ->
        val jetStreamMapIds =
            it.persistentRobotMapIds?.firstOrNull()?.keys?.any { id -> mapId == null || id == mapId }
                ?: false

        val evoMapIds =
            it.persistentMapIds?.firstOrNull()?.keys?.any { id -> id == mapId } ?: false

        // Training commands are dropped whatever their map ids, e.g. mapId "m1" matching a
        // persistentMapIds key but with type TRAIN.
        val isTrain = it.commandData?.type == CommandType.TRAIN

        (jetStreamMapIds || evoMapIds) && !isTrain
    }
}

/**
 * Null when no item carries a command asset id, as with an empty list.
 */
val AssetHistoryData.assetId: String?
    get() = missionHistoryList
        .map { it.commandData?.assetId }
        .firstNotNullOfOrNull { it }
