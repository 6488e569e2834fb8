/*
 * Builds and drives the resources list on one asset's detail screen, exposing a state flow that
 * holds the asset name, the entry list, a loading flag and the PDF-dialog fields. initOnce waits
 * for the asset's first non-null view data, publishes a provisional list, then checks the RaaS
 * entitlement to decide whether the second entry is Select or Health. onClick routes each entry to
 * navigation; Guide fetches help info and either opens the interactive guide or stages a PDF URL
 * behind a dialog that onDownloadPdfConfirmed or onDownloadPdfDismissed resolves. Clicks do
 * nothing until initOnce has set assetId.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.data.getSkuType
import com.ixvetix.home.data.onboardingForMini
import com.ixvetix.home.datarepository.EntitlementsRepository
import com.ixvetix.home.datarepository.SubscriptionType
import com.ixvetix.home.datarepository.URLType
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.HelpInfoDataProvider
import com.ixvetix.primemodels.onboardingsflow.isMiniCombo
import com.ixvetix.primemodels.robotdetails.shared.SharedOnboardingSelectorState
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListParams
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListProviding
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListUiState
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.RobotDetailsResource
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.ixvetix.primemodels.common.primelogger

class ResourcesListViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val sharedSelectorState: SharedOnboardingSelectorState,
    private val entitlementsRepository: EntitlementsRepository,
    private val helpInfoProvider: HelpInfoDataProvider,
    private val navigation: NavigationActions,
    private val assetState: AssetStateModel,
) : ScreenViewModel(), ResourcesListProviding {

    /**
     * Identity hash of this instance, used only to tag the init log line so separate instances can
     * be told apart.
     */
    private val id = System.identityHashCode(this)
    override val state: MutableStateFlow<ResourcesListUiState> = MutableStateFlow(ResourcesListUiState())
    /**
     * Set by initOnce and null before then; onClick ignores every click while it is null.
     */
    private var assetId: String? = null
    /**
     * Read by gettingItem and the GettingStarted branch; it stays null if initOnce ends early.
     */
    private var assetViewData: AssetViewData? = null
    /**
     * Non-null only when the RaaS entitlement check and the portal URL fetch both succeed.
     */
    private var servicePortalUrl: String? = null

    override fun initOnce(params: ResourcesListParams?) {
        viewModelScope.launch {
            log("Init ResourcesListViewModel($id) with params $params")
            assetId = params?.assetId
            // A null params or assetId ends init here, leaving the default state with an empty
            // list.
            val currentAssetId = assetId ?: return@launch
            // Suspends until assetState emits a non-null view; if none ever arrives, no list is
            // published.
            assetViewData = assetState.assetViewFlow(currentAssetId).filterNotNull().first()

            state.update { it.copy(assetName = assetViewData?.name().orEmpty()) }
            // A provisional list goes out before the entitlement calls, so the screen has entries
            // while those suspend.
            setInitialList()
            fetchServicePortalInfo(currentAssetId)
        }
    }

    private fun setInitialList() {
        val items = listOfNotNull(
            RobotDetailsResource.Settings,
            RobotDetailsResource.Guide,
            gettingItem
        )
        state.update { it.copy(resourcesList = items) }
    }

    private suspend fun fetchServicePortalInfo(assetId: String) {
        servicePortalUrl = getServicePortalUrl(assetId)
        // With a portal URL this gives Settings, Select, Guide, then GetReady or GettingStarted;
        // without one, Health takes the second slot.
        val items = listOfNotNull(
            RobotDetailsResource.Settings,
            if (servicePortalUrl != null) RobotDetailsResource.Select else RobotDetailsResource.Health,
            RobotDetailsResource.Guide,
            gettingItem
        )
        state.update { it.copy(resourcesList = items) }
    }

    override fun onClick(item: RobotDetailsResource) {
        assetId?.let { assetId ->
            when (item) {
                RobotDetailsResource.Settings -> navigation.productSettings(assetId)

                RobotDetailsResource.Health -> navigation.productHealth(assetId)

                RobotDetailsResource.Guide -> {
                    // Every outcome branch below clears this loading flag again.
                    state.update { it.copy(isLoading = true) }
                    helpInfoProvider.fetch(assetId)

                    viewModelScope.launch {
                        // Takes the first non-null value present in the provider's help info
                        // state.
                        val result = helpInfoProvider.helpInfoState.filterNotNull().first()

                        if (result.isSuccess) {
                            val helpInfo = result.getOrNull()

                            // Handle interactive owners guide
                            val interactiveUrl = helpInfo?.interactiveOwnersManual
                            // The interactive guide is preferred and opened directly; the PDF is
                            // only a fallback.
                            if (!interactiveUrl.isNullOrBlank()) {
                                log("Opening interactive owners guide: $interactiveUrl")
                                navigation.webUrl(interactiveUrl, true, assetId)
                                state.update { it.copy(isLoading = false) }
                            } else {
                                // Fallback to PDF with confirmation
                                val pdfUrl = helpInfo?.ownersManual
                                if (!pdfUrl.isNullOrBlank()) {
                                    // The PDF is not opened here; its URL is kept in state and the
                                    // dialog shown, and onDownloadPdfConfirmed reads it back.
                                    state.update {
                                        it.copy(
                                            isLoading = false,
                                            showDownloadPdfDialog = true,
                                            pendingPdfUrl = pdfUrl
                                        )
                                    }
                                } else {
                                    // Calls the file-level error below, which logs and does not
                                    // throw.
                                    error("No interactive guide or PDF owners manual available!")
                                    state.update { it.copy(isLoading = false) }
                                }
                            }
                        } else {
                            error("Failed to get helpInfo: $result")
                            state.update { it.copy(isLoading = false) }
                        }
                    }
                }

                RobotDetailsResource.GettingStarted -> {
                    // This null check is what keeps the !! reads of assetViewData below from
                    // failing.
                    assetViewData?.let {
                        navigation.showProductBasics(
                            assetId = assetId,
                            assetName = assetViewData!!.name().orEmpty(),
                            skuType = assetViewData!!.getSkuType(),
                            isMopOnly = false,
                            canMop = false,
                            isMiniOnboarding = assetViewData!!.onboardingForMini()
                        ) {

                        }
                    }
                }

                RobotDetailsResource.Select -> {
                    // Select is only listed when servicePortalUrl is non-null, and this let still
                    // skips navigation if it is null.
                    servicePortalUrl?.let { navigation.iRobotSelect(assetId, it) }
                }

                RobotDetailsResource.Contact -> {
                    navigation.supportTab()
                }

                RobotDetailsResource.GetReady -> {
                    // emit is a suspend call, so it is launched in the view model scope; whatever
                    // collects showSelector reacts to it.
                    viewModelScope.launch {
                        sharedSelectorState.showSelector.emit(true)
                    }
                }
            }
        }
    }

    override fun onDownloadPdfConfirmed() {
        // Read before the update below, which clears pendingPdfUrl.
        val pdfUrl = state.value.pendingPdfUrl
        state.update { it.copy(showDownloadPdfDialog = false, pendingPdfUrl = null) }

        // Reached if the dialog was confirmed without a staged URL; it only logs.
        if (pdfUrl == null) {
            error("Download PDF confirmed with no pending PDF URL")
            return
        }

        log("User confirmed PDF download, opening in external browser: $pdfUrl")
        navigation.webUrl(pdfUrl, true)
    }

    override fun onDownloadPdfDismissed() {
        // Also clears isLoading, so the screen leaves the loading state whichever way the dialog
        // closes.
        state.update { it.copy(isLoading = false, showDownloadPdfDialog = false, pendingPdfUrl = null) }
    }

    /**
     * Computed from assetViewData on each read; before the view data loads it yields
     * GettingStarted, and for a mini combo it yields GetReady.
     */
    private val gettingItem: RobotDetailsResource?
        get() = if (assetViewData?.isMiniCombo() == true) {
            RobotDetailsResource.GetReady
        } else {
            RobotDetailsResource.GettingStarted
        }

    private suspend fun getServicePortalUrl(assetId: String): String? {
        // A failed entitlement fetch counts as having no RaaS, so the list falls back to Health.
        val hasRaas = entitlementsRepository
            .fetchIfSubscriptionTypeIs(SubscriptionType.RaaS, assetId).getOrNull() == true

        if (!hasRaas) return null

        // Keeps the first component of the fetched pair; a failed fetch returns null.
        return entitlementsRepository.fetchUrl(
            SubscriptionType.RaaS,
            URLType.ServicePortal,
            assetId
        ).getOrNull()?.first
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<ResourcesListViewModel>
}

/**
 * primelogger is nullable, so nothing is logged when it is null.
 */
private fun log(msg: String) = primelogger?.d("ResourcesListViewModel", msg)
/**
 * This same-file declaration takes precedence over Kotlin's standard error, so calls above log
 * rather than throw.
 */
private fun error(msg: String) = primelogger?.e("ResourcesListViewModel", msg)
