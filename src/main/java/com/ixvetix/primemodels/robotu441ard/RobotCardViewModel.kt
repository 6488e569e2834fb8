/*
 * Builds the robot card's UI state from the card params, the live robot status and the asset name,
 * and handles the tap that opens robot details. For each asset id, the state pipeline combines
 * paramsFlow, statusFlow and the asset name, and emits only once all three hold non-null values.
 * Until then the card keeps RobotCardUiState.initial, so initOnce must emit non-null params before
 * any real state appears. statusFlow also stores the latest status text, which goToRobotDetails
 * reads for its click analytics.
 */
package com.ixvetix.primemodels.robotu441ard

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.RobotCardClickEvent
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.robotstatus.toState
import com.ixvetix.home.util.cache.cachedIf
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.interactor.RobotCardStatus
import com.ixvetix.primemodels.interactor.RobotStatusInteractor
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardParams
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardProviding
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardUiState
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import com.ixvetix.primemodels.common.primelogger

/**
 * View model for the robot card.
 */
class RobotCardViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val assetData: AssetDataProvider,
    private val robotStatusInteractor: RobotStatusInteractor,
    private val assetStatusProvider: AssetStatusProvider,
    private val mapData: MapDataProvider,
    private val analytics: ScreenAnalytics,
    private val navigation: NavigationActions
) : ScreenViewModel(), RobotCardProviding {

    /**
     * Identity hash used only to tell instances apart in log output.
     */
    private val id = System.identityHashCode(this)
    /**
     * Holds null until initOnce emits params; the state pipeline filters nulls, so it waits on
     * this.
     */
    private val paramsFlow: MutableStateFlow<RobotCardParams?> = MutableStateFlow(null)

    @Volatile
    private var latestStatusText: String? = null

    /**
     * When the asset id changes, transformLatest cancels the previous asset's combine and starts a
     * new one. The cache key includes the asset id, and only non-loading states are cached.
     * Because isLoading is always false here, every emitted state qualifies.
     */
    override val state: StateFlow<RobotCardUiState> = assetData.assetIdState.filterNotNull()
        .transformLatest { assetId ->
            val state = combine(
                flow = paramsFlow.filterNotNull(),
                flow2 = statusFlow().filterNotNull(),
                flow3 = assetData.assetName.filterNotNull()
            ) { params, status, name ->
                analytics.emit(
                    ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.ROBOT_DETAILS)
                )
                // The load analytics event fires on every combined emission, not once per card.
                RobotCardUiState(
                    isLoading = false,
                    batteryLevel = status.batteryLevel,
                    isCharging = status.batteryIsCharging,
                    robotName = name,
                    productStatus = if (params.isSmallCard) {
                        // The small card shows longStatus; any other card shows the short status.
                        status.status.longStatus
                    } else {
                        status.status.status
                    },
                    isSmallCard = params.isSmallCard,
                    robotCardState = status.status.type.toState()
                )
            }.cachedIf(
                key = "RobotCardUiState-$assetId",
                shouldCache = { !it.isLoading }
            )
            emitAll(state)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = RobotCardUiState.initial
        )

    /**
     * Fetches run in a coroutine, so they start after this call returns. Null params are emitted
     * too, which leaves the state at its initial value.
     */
    override fun initOnce(params: RobotCardParams?) {
        viewModelScope.launch {
            log("Init QuickStartRoutinesViewModel($id) with params $params")
            paramsFlow.emit(params)
            // Blank ids such as "" or "  " become null, so the asset fetch is skipped, but the
            // status fetch below still runs.
            params?.assetId?.ifBlank { null }?.let { assetData.fetch(it) }
            assetStatusProvider.fetch()
        }
    }

    /**
     * Failed results are dropped by getOrNull, and repeated statuses or asset ids are skipped. A
     * change in either one restarts createStatus for the new pair, and the older interactor flow
     * is cancelled. A missing charge flag counts as false and a missing battery level as 0.
     */
    private fun statusFlow(): Flow<RobotCardStatus> = assetStatusProvider.robotStatusV2
        .filterNotNull()
        .let { combine(
            it.mapNotNull { r -> r.getOrNull() }.distinctUntilChanged().onEach { status ->
                log("has statusV2 update: $status")
            },
            assetData.assetIdState.filterNotNull().distinctUntilChanged().onEach { assetId ->
                log("has assetId update: $assetId")
            }
        ) { statusV2, assetId -> statusV2 to assetId }
    }
    .transformLatest { (statusV2, assetId) ->
        emitAll(
            robotStatusInteractor.createStatus(assetId, statusV2, componentName = "robot_card")
                .map { status ->
                    latestStatusText = status.status
                    RobotCardStatus(
                        batteryIsCharging = statusV2.isCharging ?: false,
                        batteryLevel = statusV2.batteryLevel ?: 0,
                        status = status
                    )
                }
        )
    }

    override fun goToRobotDetails() {
        val currentMapMetadata = mapData.metadataFlow.value?.getOrNull()

        val robotName = assetData.assetName.value ?: ""

        // The robot name inside the status text is replaced by a placeholder. For example, "Rex is
        // cleaning" with name "Rex" becomes "%robotName is cleaning". A blank name leaves the text
        // unchanged, and a missing text sends "".
        analytics.emit(
            RobotCardClickEvent(
                clickElement = ClickElement.ROBOT_DETAILS,
                robotStatus = latestStatusText?.let { text ->
                    if (robotName.isBlank()) text else text.replace(robotName, "%robotName")
                }.orEmpty(),
                pmapId = currentMapMetadata?.id,
                assetId = assetData.assetIdState.value
            )
        )

        // The asset id comes from the params, not from the asset state, and falls back to "" when
        // params or their id are null.
        navigation.robotDetails(
            RobotDetailsParams(
                assetId = paramsFlow.value?.assetId.orEmpty()
            )
        )
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<RobotCardViewModel>
}

/**
 * Uses a safe call, so logging does nothing when primelogger is null.
 */
internal fun log(msg: String) = primelogger?.d("RobotCardViewModel", msg)
