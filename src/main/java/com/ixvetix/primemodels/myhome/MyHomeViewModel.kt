/*
 * Drives the My Home screen by holding its UI state, reacting to the shared space selection with
 * asset, map, mid-job and mission-history fetches, and building the menu. initOnce sends screen
 * analytics and starts two coroutines. The first sets the default menu, looks up the
 * service-portal URL and collects the selection. The second consumes a one-shot create-map
 * argument. refresh reruns fetchData with forced reloads and drives isRefreshing, and
 * onCreateMapFlowDismissed clears the pending create-map request.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primemodels.common.primelogger
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.analytics.MyHomeScreenStartedEvent
import com.ixvetix.home.analytics.MyHomeScreenStoppedEvent
import com.ixvetix.home.datarepository.EntitlementsRepository
import com.ixvetix.home.datarepository.SubscriptionType
import com.ixvetix.home.datarepository.URLType
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.primemodels.common.analytics.MyHomeScreenAnalytics
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.ClassicRobotsDataProvider
import com.ixvetix.primemodels.dataproviders.IsMidjobProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MissionHistoryProvider
import com.ixvetix.primemodels.dataproviders.MyHomePrefetcher
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import com.ixvetix.primemodels.interactor.NewFeaturesEducationInteractor
import com.ixvetix.primemodels.messmakerssurvey.MessMakerFeatureFlagRepository
import com.ixvetix.primemodels.myhome.shared.SharedSelection
import com.ixvetix.primemodels.myhome.util.commonMenuItems
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import com.ixvetix.primeui.modules.myhome.screen.contracts.MyHomeProviding
import com.ixvetix.primeui.modules.myhome.screen.contracts.MyHomeUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private fun log(msg: String) = primelogger?.d("MyHomeViewModel", msg)

class MyHomeViewModel @AssistedInject constructor(
    private val sharedSelection: SharedSelection,
    private val assetData: AssetDataProvider,
    private val mapData: MapDataProvider,
    internal val classicRobotsDataProvider: ClassicRobotsDataProvider,
    private val isMidjobProvider: IsMidjobProvider,
    private val historyProvider: MissionHistoryProvider,
    private val navigation: NavigationActions,
    private val entitlementsRepository: EntitlementsRepository,
    internal val spacesProvider: SpacesDataProvider,
    private val assetStateModel: AssetStateModel,
    private val screenAnalytics: ScreenAnalytics,
    private val educationInteractor: NewFeaturesEducationInteractor,
    private val messMakerFeatureFlagRepository: MessMakerFeatureFlagRepository,
    private val myHomePrefetcher: MyHomePrefetcher,
    private val args: ArgsProvider,
    @Assisted private val handle: SavedStateHandle,
) : ScreenViewModel(), MyHomeProviding, LifecycleStop {

    @AssistedFactory
    interface Factory : AssistedVmFactory<MyHomeViewModel>

    // Holds the running refresh so the next refresh can cancel it.
    @Volatile private var refreshJob: Job? = null
    // Starts as loading; isLoading turns false only after a non-null space has been selected.
    internal val stateFlow = MutableStateFlow(MyHomeUiState(isLoading = true))
    override val state: StateFlow<MyHomeUiState> get() = stateFlow
    // Null and false from the provider both become false. Eagerly starts collecting at
    // construction, so the value stays current before the UI subscribes.
    override val isMidJob: StateFlow<Boolean> =
        isMidjobProvider.isMidJob.map { it == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val pullToRefreshFakeDelay = 1.seconds
    // A refresh waits one second, then up to 30 more seconds for spaces data.
    private val maxRefreshTimeout = 30.seconds

    // A null space still calls checkMapping and the map fetch with null, and still fetches mid-job
    // and history.
    private fun fetchData(space: SpaceItem?, forceRefresh: Boolean = false) {
        // ifBlank turns an empty or whitespace asset id into null, which skips the asset fetch.
        space?.assetId?.ifBlank { null }?.also {
            assetData.fetch(it, forceRefresh)
        }
        // checkMapping receives a value only for SpaceDetailsReady maps, and fetch receives an id
        // only for HasId maps; other map states pass null.
        mapData.checkMapping(space?.map as? MapStatus.SpaceDetailsReady)
        mapData.fetch((space?.map as? MapStatus.HasId)?.id, forceRefresh)

        isMidjobProvider.fetch()
        historyProvider.fetch(forceRefresh = forceRefresh)
    }

    override fun initOnce(params: Unit) {
        screenAnalytics.inject(MyHomeScreenAnalytics(), false)
        screenAnalytics.emit(MyHomeScreenStartedEvent)
        educationInteractor.showNewFeaturesEducationIfNeeded()
        log("Init MyHomeViewModel with params $params, assetData=${System.identityHashCode(assetData)}, sharedSelection=${System.identityHashCode(sharedSelection)}, assetDataProvider=${System.identityHashCode(assetData)}, mapDataProvider=${System.identityHashCode(mapData)}")
        // The menu first gets defaults with no URL and no mess-maker flag, so it is shown before
        // the URL lookup finishes.
        viewModelScope.launch {
            stateFlow.update {
                it.copy(menu = commonMenuItems(navigation, null, null))
            }

            // asynchronously populate menu items with Service Portal URL once it is available
            launch {
                fetchServicePortalUrl()
            }

            // listen for changes in selected space
            sharedSelection.selectedOption.collect { selectedSpace ->
                log("Selected space changed: $selectedSpace")
                // A null selection changes nothing, so the screen keeps loading until a first
                // space arrives.
                if (selectedSpace == null) {
                    log("No space selected, waiting for default space...")
                    return@collect
                }

                // Each selection fetches without forcing. classicRobots is a one-time read of the
                // provider's current value, so later robot changes appear only with the next
                // selection.
                fetchData(selectedSpace)
                stateFlow.update {
                    it.copy(
                        isLoading = false,
                        selectedSpace = selectedSpace,
                        classicRobots = classicRobotsDataProvider.classicRobotsViewData.value?.getOrNull(),
                    )
                }
            }
        }

        viewModelScope.launch {
            // The create-map argument is read once. A non-blank value is removed from the args
            // provider so it is not acted on twice, and stays in pendingAssetIdForCreateMap until
            // onCreateMapFlowDismissed clears it.
            val value = args.receive(ArgsKey.OpenCreateAMapFlow).value
            log("ArgsKey.OpenCreateAMapFlow initial value = $value")
            if (!value.isNullOrBlank()) {
                args.remove(ArgsKey.OpenCreateAMapFlow)
                stateFlow.update {
                    it.copy(pendingAssetIdForCreateMap = value)
                }
            }
        }
    }

    // Pairs with the started event sent in initOnce.
    override fun onStop() {
        screenAnalytics.emit(MyHomeScreenStoppedEvent)
    }

    override fun goToSettings() {}

    override fun refresh() {
        // Because the previous job is cancelled, only the latest refresh reaches the final update
        // that clears isRefreshing.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            log("Starting manual refresh")
            stateFlow.update { it.copy(isRefreshing = true) }
            spacesProvider.refresh()
            // Takes the selection's value at this moment and fetches with forceRefresh set to
            // true.
            fetchData(sharedSelection.selectedOption.value, true)
            delay(pullToRefreshFakeDelay) // fake refresh
            // Waits for the first non-null spaces data. On timeout anyItem is null, and
            // isRefreshing is cleared either way.
            val anyItem = withTimeoutOrNull(maxRefreshTimeout) {
                spacesProvider.data.filterNotNull().first()
            }
            log("Manual refresh completed, (anyItem=${anyItem != null})")
            stateFlow.update { it.copy(isRefreshing = false) }
        }
    }

    override fun onClassicRobotClick(assetId: String) {
        navigation.appFlip(assetId)
    }

    // The default menu stays when the request fails or either part of the returned pair is empty.
    // Otherwise the menu is rebuilt with the URL and the mess-maker flag, which is null when its
    // own lookup fails.
    internal suspend fun fetchServicePortalUrl() {
        val url = entitlementsRepository.fetchUrl(
            subscriptionType = SubscriptionType.RaaS,
            urlType = URLType.ServicePortal
        ).getOrNull()

        if (url == null || url.first.isEmpty() || url.second.isEmpty()) {
            return
        }

        stateFlow.update {
            val messMakerFeatureEnabled = messMakerFeatureFlagRepository.fetchMessMakerEnabled().getOrNull()
            it.copy(menu = commonMenuItems(navigation, url, messMakerFeatureEnabled))
        }
    }

    override fun onDevMenu(): (() -> Unit) = {}

    override fun onCreateMapFlowDismissed() {
        stateFlow.update {
            it.copy(pendingAssetIdForCreateMap = null)
        }
    }
}
