/*
 * Turns the shared mission-history feed into the UI state of the mission-history link for one
 * asset and map, and opens the history summary on click. initOnce requests a history fetch and
 * publishes the params into a replaying flow. state builds a new pipeline for each params value,
 * mapping every history result to a loading, error or loaded state with the days since and date of
 * the latest mission for that map. That pipeline is wrapped by awaitOr with an error fallback and
 * by cachedIf, then held as a StateFlow in viewModelScope. openHistory reads the ids back from
 * that state.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primemodels.common.primelogger
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.ElementLoadFailedEvent
import com.ixvetix.home.analytics.MissionHistoryLinkClickEvent
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.util.awaitOr
import com.ixvetix.home.util.cache.cachedIf
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.MissionHistoryProvider
import com.ixvetix.primemodels.dataproviders.filterMissionsByMapId
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkParams
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkProviding
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

private fun log(msg: String) = primelogger?.d("MissionHistoryLinkViewModel", msg)

class MissionHistoryLinkViewModel @AssistedInject constructor(
    private val historyProvider: MissionHistoryProvider,
    private val navigation: NavigationActions,
    @Assisted private val handle: SavedStateHandle,
    private val analytics: ScreenAnalytics
) : ScreenViewModel(), MissionHistoryLinkProviding {

    // The identity hash tells instances apart in log lines and in the awaitOr label.
    private val id = System.identityHashCode(this)

    // A replay of one keeps the latest params, so state still receives them when initOnce runs
    // before anything collects.
    private val paramsFlow =
        MutableSharedFlow<MissionHistoryLinkParams>(replay = 1, extraBufferCapacity = 0)

    // Built once with the locale in effect at construction; later locale changes do not affect it.
    private val monthDayFormatter = DateTimeFormatter.ofPattern(
        "MMM d", // e.g. Jul 24
        Locale.getDefault()
    )

    // transformLatest cancels the pipeline for old params when new ones arrive. Before any params,
    // the value is a loading state with null assetId and mapId. WhileSubscribed(5_000) keeps the
    // upstream alive for five seconds after the last collector leaves, so a brief gap does not
    // restart it.
    override val state: StateFlow<MissionHistoryLinkUiState> =
        paramsFlow
            .filterNotNull()
            .transformLatest { params ->
                val assetId = params.assetId
                val mapId = params.mapId
                // cachedIf gets one key per asset and map, e.g. assetId A1 and mapId M2 give
                // MissionHistoryLinkUiState-A1-M2. Only states that are neither loading nor error
                // qualify for caching.
                emitAll(
                    historyProvider.missionHistory
                        .map { result ->
                            when {
                                // A null result means the provider has no data yet, shown as
                                // loading for the same ids.
                                result == null -> MissionHistoryLinkUiState(
                                    isLoading = true,
                                    assetId = assetId,
                                    mapId = mapId
                                )

                                // Every failed result from the provider sends a HISTORY
                                // load-failure event and gives an error state that cachedIf does
                                // not keep.
                                result.isFailure -> {
                                    analytics.emit(
                                        ElementLoadFailedEvent(
                                            element = AnalyticsProfileHandler.ScreenElement.HISTORY
                                        )
                                    )
                                    MissionHistoryLinkUiState(
                                        isLoading = false,
                                        isError = true,
                                        assetId = assetId,
                                        mapId = mapId
                                    )
                                }

                                else -> {
                                    log("Processing mission history data for assetId=$assetId, mapId=$mapId, historyData=$result")

                                    // A success whose value or list is null counts as no missions.
                                    val missions = result.getOrNull()?.missionHistoryList ?: emptyList()
                                    val filteredMissions = missions.filterMissionsByMapId(mapId)
                                    // The first filtered entry is taken as the last mission, so
                                    // the order of the list decides which timestamp is shown.
                                    val lastMission = filteredMissions.firstOrNull()

                                    if (lastMission != null) {
                                        log("Fetched ${filteredMissions.size} missions for mapId=$mapId, lastMission.timestamp=${lastMission.timestamp}")
                                    } else {
                                        log("No missions found for mapId=$mapId")
                                    }

                                    // A HISTORY load event goes out for every successful result,
                                    // including one with no missions.
                                    analytics.emit(
                                        ElementLoadEvent(
                                            element = AnalyticsProfileHandler.ScreenElement.HISTORY
                                        )
                                    )

                                    // With no mission, daysSinceLastMission and formattedDate both
                                    // stay null; the timestamp is read as epoch seconds.
                                    MissionHistoryLinkUiState(
                                        daysSinceLastMission = lastMission?.timestamp?.let {
                                            daysSince(
                                                it.toLong()
                                            )
                                        },
                                        formattedDate = lastMission?.timestamp?.let {
                                            formatMonthDay(
                                                it.toLong()
                                            )
                                        },
                                        assetId = assetId,
                                        mapId = mapId,
                                        isLoading = false,
                                        isError = false
                                    )
                                }
                            }
                        }
                        .onStart {
                            // Gives each new params value an immediate loading state before the
                            // provider's first result.
                            emit(
                                MissionHistoryLinkUiState(
                                    isLoading = true,
                                    assetId = assetId,
                                    mapId = mapId
                                )
                            )
                        }
                        .awaitOr(
                            "MissionHistoryLinkViewModel($id) state combine",
                            fallbackFlow = flow {
                                // The fallback handed to awaitOr reports a HISTORY load failure,
                                // then emits the shared Error state; isLoading is passed as
                                // shouldResetTimer.
                                analytics.emit(
                                    ElementLoadFailedEvent(
                                        element = AnalyticsProfileHandler.ScreenElement.HISTORY,
                                    ),
                                )
                                emit(MissionHistoryLinkUiState.Error)
                            },
                            shouldResetTimer = MissionHistoryLinkUiState::isLoading
                        )
                        .cachedIf(
                            key = "MissionHistoryLinkUiState-${assetId}-${mapId}",
                            shouldCache = { !it.isLoading && !it.isError }
                        )
                )
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = MissionHistoryLinkUiState(isLoading = true)
            )

    // The shared history is requested even when params is null. Only non-null params start the
    // state pipeline, so without them state stays at its initial loading value.
    override fun initOnce(params: MissionHistoryLinkParams?) {
        log("Init MissionHistoryLinkViewModel($id) with params=$params")
        historyProvider.fetch()
        if (params == null) {
            log("No params → skip fetching history")
            return
        }
        paramsFlow.tryEmit(params)
    }

    // Both ids come from the current state, so a click is ignored, with no analytics and no
    // navigation, until params have been applied.
    override fun openHistory() {
        val assetId = state.value.assetId ?: return
        val mapId = state.value.mapId ?: return
        log("Navigating to history: assetId=$assetId, mapId=$mapId")
        analytics.emit(
            MissionHistoryLinkClickEvent(
                clickElement = ClickElement.HISTORY,
                pmapId = mapId,
                assetId = assetId
            )
        )
        // Only the map id reaches the summary; version and name are passed as empty strings.
        navigation.missionHistorySummary(
            assetId = assetId,
            mapStatus = MapStatus.ReadyToUse(
                id = mapId,
                version = "",
                name = "",
            )
        )
    }

    // Counts calendar days in the system zone, not 24-hour spans. A mission at 23:30 yesterday
    // gives 1 at 00:10 today, and a timestamp later than today gives a negative count.
    private fun daysSince(timestampSeconds: Long): Int {
        val zoneId = ZoneId.systemDefault()
        val missionDate = Instant.ofEpochSecond(timestampSeconds).atZone(zoneId).toLocalDate()
        val today = LocalDate.now(zoneId)
        return ChronoUnit.DAYS.between(missionDate, today).toInt()
    }

    // Uses the same epoch-seconds and system-zone conversion as daysSince, so the shown date and
    // the day count agree.
    private fun formatMonthDay(timestampSeconds: Long): String {
        val date = Instant.ofEpochSecond(timestampSeconds)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        return monthDayFormatter.format(date)
    }

    // Dagger generates this factory; the caller supplies only the SavedStateHandle, and the other
    // constructor arguments are injected.
    @AssistedFactory
    interface Factory : AssistedVmFactory<MissionHistoryLinkViewModel>
}
