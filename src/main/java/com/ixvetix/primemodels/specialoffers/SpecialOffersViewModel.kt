/*
 * Loads the special offers for an asset into UI state and reports analytics when offers load and
 * when one is opened. initOnce starts an asset fetch, then launches a coroutine that collects the
 * repository's e-commerce message flow for the current asset id and merges each emission into the
 * state flow. openSpecialOffersDetails reads the current map metadata and asset id, emits click
 * and opened events, then navigates. It passes a callback that emits a link-click event.
 */
package com.ixvetix.primemodels.specialoffers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationType
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.SpecialOffersClickEvent
import com.ixvetix.home.analytics.SpecialOffersLinkClickedEvent
import com.ixvetix.home.analytics.SpecialOffersOpenedEvent
import com.ixvetix.home.datarepository.NotificationCenterRepository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersParams
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersProviding
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.ixvetix.primemodels.common.primelogger

class SpecialOffersViewModel
@AssistedInject
constructor(
    private val notificationCenterRepository: NotificationCenterRepository,
    private val navigation: NavigationActions,
    private val assetData: AssetDataProvider,
    private val mapData: MapDataProvider,
    private val analytics: ScreenAnalytics,
    @Assisted private val handle: SavedStateHandle,
) : ScreenViewModel(), SpecialOffersProviding {

    // Identity hash of this instance, put into the analytics detail string and the init log to
    // tell instances apart.
    private val id = System.identityHashCode(this)
    // Starts as empty with no offers until the first emission arrives.
    private val stateFlow = MutableStateFlow(SpecialOffersUiState(isEmpty = true,
        detailsForAnalytics = "SpecialOffers, id=$id")
    )
    override val state: StateFlow<SpecialOffersUiState> = stateFlow
    private var offersJob: Job? = null

    override fun initOnce(params: SpecialOffersParams) {
        assetData.fetch(params.assetId)
        // Cancelling the previous job keeps a repeated initOnce call from leaving two collectors
        // writing the same state.
        offersJob?.cancel()
        offersJob = viewModelScope.launch {
            // Read once when the coroutine starts; if it is still null, no offers are observed and
            // only the log line runs.
            assetData.assetIdState.value?.let { assetId ->
                notificationCenterRepository.observeMessageListChanges(
                    assetId = assetId,
                    notificationType = NotificationType.E_COMMERCE,
                    onlyVisibleInMessageCenter = false,
                ).collect { offers ->
                    analytics.emit(
                        ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.SPECIAL_OFFERS)
                    )
                    var prev: SpecialOffersUiState
                    var next: SpecialOffersUiState
                    // Compare-and-set loop: rebuild from the latest value and retry if another
                    // writer changed the state in between, so no other field of the state is
                    // overwritten. isEmpty comes from the whole offers collection, not the entry
                    // for this asset: offers holding only another asset's entry give isEmpty false
                    // and specialOffers null.
                    do {
                        prev = stateFlow.value
                        next = prev.copy(isEmpty = offers.isEmpty(), specialOffers = offers[assetId])
                    } while (!stateFlow.compareAndSet(prev, next))
                }
            }
            // collect suspends, so this runs only after the flow completes or when the asset id
            // was null.
            log("Init SpecialOffersViewModel($id) with params $params")
        }
    }

    override fun openSpecialOffersDetails(param: Any) {
        // Null when the flow holds no value or a failed result.
        val metadata = mapData.metadataFlow.value?.getOrNull()
        val asset = assetData.assetIdState.value
        // The cast throws ClassCastException for any other param type; after it, param is
        // smart-cast for the later eventId reads.
        analytics.emit(
            SpecialOffersClickEvent(
                clickElement = ClickElement.SPECIAL_OFFERS,
                campaignID = (param as NotificationCenterDataItem).eventId,
                pmapId = metadata?.id,
                assetId = asset,
            )
        )
        analytics.emit(
            SpecialOffersOpenedEvent(
                event = "specialOfferOpened",
                screen = "shopDeal",
                campaignID = param.eventId,
                assetId = asset,
            )
        )
        // The callback runs later, on a link click in the details, and reports the asset id
        // captured when details were opened.
        navigation.showSpecialOfferDetails(param) {
            analytics.emit(
                SpecialOffersLinkClickedEvent(
                    event = "specialOfferLinkClicked",
                    screen = "shopDeal",
                    campaignID = param.eventId,
                    assetId = asset,
                )
            )
        }
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<SpecialOffersViewModel>
}

/**
 * No-op when primelogger is null.
 */
internal fun log(msg: String) = primelogger?.d("SpecialOffersViewModel", msg)
