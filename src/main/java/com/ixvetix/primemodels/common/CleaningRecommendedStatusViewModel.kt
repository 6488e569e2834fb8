/*
 * Builds the title for a cleaning-recommended card by combining region dirty state with mission
 * history. The state stays at loading until dirty state is Ready and some history result has
 * arrived. It then shows one of three titles: a dirty-space title, a first-cleaning prompt, or a
 * prompt that names the current map. The combination runs on the injected dispatcher and is shared
 * as a StateFlow while it has subscribers.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.home.screens.util.RegionsDirtyState
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.scope.viewModelScope
import com.ixvetix.primemodels.dataproviders.MissionHistoryProvider
import com.ixvetix.primemodels.dataproviders.RegionsDirtyStateProvider
import com.ixvetix.primemodels.dataproviders.filterMissionsByMapId
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts.CleaningRecommendedStatusParams
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts.CleaningRecommendedStatusProviding
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts.CleaningRecommendedStatusUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CleaningRecommendedStatusViewModel @AssistedInject constructor(
    private val dirtyState: RegionsDirtyStateProvider,
    private val historyProvider: MissionHistoryProvider,
    private val dispatcher: CoroutineDispatcher,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), CleaningRecommendedStatusProviding {

    /**
     * The identity hash serves only to tell instances apart in log lines.
     */
    private val id = System.identityHashCode(this)

    /**
     * Only logs, since params are neither stored nor used to shape state.
     */
    override fun initOnce(params: CleaningRecommendedStatusParams) {
        viewModelScope.launch {
            log("Init CleaningRecommendedStatusViewModel($id) with params $params")
        }
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<CleaningRecommendedStatusViewModel>

    private val MinutesForRecentCleaning =60

    /**
     * combine emits nothing until both flows have emitted once, then recomputes whenever either
     * emits.
     */
    override val state = dirtyState.regionsDirtyState.combine(historyProvider.missionHistory) { dirtyRes, historyRes ->
        log("Got $dirtyRes and $historyRes")
        // getOrNull turns a failed dirty-state result into null, which falls through to loading.
        val dirty = dirtyRes?.getOrNull()
        // A failed history result is not null, so it passes this check with null data and leads to
        // the first-cleaning prompt unless space is dirty.
        if (dirty is RegionsDirtyState.Ready && historyRes != null) {
            val currentMapId = dirtyState.mapDataProvider.currentMap.value
            val currentMapUpdateData = historyRes.getOrNull()
            // The first entry of the history filtered to the current map is taken as the latest
            // one.
            val mostRecentHistoryEntry = currentMapUpdateData?.missionHistoryList?.filterMissionsByMapId(currentMapId)?.firstOrNull()
            // The timestamp is treated as epoch seconds, and the minutes value is used only for
            // logging.
            val minutesSinceLastMissionOnMap = mostRecentHistoryEntry?.timestamp?.toLong()?.minutesSince()
            log("Last mission on map $currentMapId: $minutesSinceLastMissionOnMap minute(s) ago")
            // Branch order matters: dirty space wins even when there is no history for the map.
            val text = when {
                dirty.hasDirty -> StringResource.Id(R.string.dirty_space_card_title)
                mostRecentHistoryEntry == null -> StringResource.Id(R.string.start_first_cleaning)
                else -> {
                    // Missing or failed map metadata yields an empty name rather than loading.
                    val mapName = dirtyState.mapDataProvider.metadataFlow.value?.getOrNull()?.name ?: ""
                    StringResource.Id1(R.string.lets_get_cleaning, mapName)
                }
            }
            CleaningRecommendedStatusUiState(
                isLoading = false,
                title = text
            )

        } else {
            CleaningRecommendedStatusUiState.loading
        }
    }
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CleaningRecommendedStatusUiState.loading)

    /**
     * Both times are converted to local time in the system zone, and the whole minutes between
     * them are counted, so a timestamp 125 seconds in the past gives 2.
     */
    private fun Long.minutesSince(): Int {
        val zone = ZoneId.systemDefault()
        return ChronoUnit.MINUTES.between(
            Instant.ofEpochSecond(this).atZone(zone).toLocalDateTime(),
            LocalDateTime.now(zone)
        ).toInt()
    }
}

/**
 * The safe call means nothing is logged while primelogger is unset.
 */
private fun log(m: String) = primelogger?.d("CleaningRecommendedStatusViewModel", m)
