/*
 * Backs a map-review card by combining the params set through initOnce with the asset name from
 * AssetDataProvider into the card's UI state. When the card is clicked, it records an analytics
 * event and navigates to map review with a ReadyForReview status. The state stays at its loading
 * value until params have been set and a non-null asset name has arrived.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.CardType
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.MapReviewClickEvent
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts.MapReviewCardParams
import com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts.MapReviewCardProviding
import com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts.MapReviewCardUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * Logging is skipped when primelogger is null.
 */
private fun log(message: String) = primelogger?.d("MapReviewCardViewModel", message)

class MapReviewCardViewModel @AssistedInject constructor(
    private val navigation: NavigationActions,
    private val assetData: AssetDataProvider,
    private val analytics: ScreenAnalytics,
    private val dispatcher: CoroutineDispatcher,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), MapReviewCardProviding {
    // The identity hash only tags log lines, so that separate instances can be told apart.
    private val id = System.identityHashCode(this)
    // The value stays null until initOnce runs, and both state and onReviewMapClicked wait on or
    // skip that case.
    private val paramsFlow = MutableStateFlow<MapReviewCardParams?>(null)

    // combine waits for one value from each source and then recomputes on any later change, firing
    // an ElementLoadEvent each time on dispatcher. WhileSubscribed(5_000) keeps the upstream alive
    // for 5 seconds after the last collector leaves. A restart after that replays the held params
    // and asset name, which fires the load event again.
    override val state: StateFlow<MapReviewCardUiState> =
        combine(
            paramsFlow.filterNotNull(),
            assetData.assetName.filterNotNull()
        ) { p, assetName ->
            analytics.emit(ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.CARD))
            // The state carries the asset id from params and the most recent non-null asset name.
            MapReviewCardUiState(
                assetId = p.assetId,
                assetName = assetName
            )
        }.flowOn(dispatcher).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = MapReviewCardUiState(isLoading = true)
        )

    // A later call with different params replaces them and rebuilds state. An equal value causes
    // no new emission, because MutableStateFlow drops duplicates.
    override fun initOnce(params: MapReviewCardParams) {
        viewModelScope.launch {
            log("Init MapReviewCardViewModel($id) with params $params")
            paramsFlow.emit(params)
        }
    }

    override fun onReviewMapClicked() {
        // A click that comes before initOnce has stored params is ignored.
        val p = paramsFlow.value ?: return
        log("User clicked review map for assetId=${p.assetId} mapId=${p.mapId} mapVersion=${p.mapVersion} from vm: $id")
        analytics.emit(
            MapReviewClickEvent(
                clickElement = ClickElement.CARD,
                cardType = CardType.REVIEW_MAP,
                pmapId = p.mapId,
                assetId = p.assetId
            )
        )
        // Empty strings stand in for an asset name or view data that has not loaded yet.
        val uiState = AssetUiState(
            p.assetId,
            assetData.assetName.value ?: "",
            assetData.viewData.value?.sku() ?: ""
        )

        navigation.mapReview(
            uiState,
            MapStatus.ReadyForReview(p.mapId, p.mapVersion, p.generatedMapName)
        )
    }

    // Dagger generates this factory. The caller supplies the SavedStateHandle, and the graph
    // supplies the other constructor parameters.
    @AssistedFactory
    interface Factory : AssistedVmFactory<MapReviewCardViewModel>
}
