/*
 * Carries out NavigationActions calls mostly in three ways: pushing a typed destination on the
 * NavHostController, showing a bottom sheet or overlay through showOverlay, or starting an
 * activity, component or link from the context. Every screen destination goes through open. It
 * defers the navigation until the activity lifecycle (or the current back stack entry's lifecycle)
 * reaches CREATED, switches to the destination's tab first, drops older copies of the same screen
 * type, then navigates single-top. Tab changes go through singleTopTo, which saves and restores
 * each tab's back stack. back debounces pops using the shared lastClickTime field.
 */
package com.ixvetix.home.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.ixvetix.common.logging.Log
import com.ixvetix.core.RegistryService
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.home.BugReportActivity_
import com.ixvetix.home.about.AboutThisAppComponent
import com.ixvetix.home.coaching.scriptednavigation.troubleshooting.TroubleshootingUIComponent
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.manageaccount.AccountUIComponent
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.navigation.destination.AutomationDetailsDestination
import com.ixvetix.home.navigation.destination.AutomationsDestination
import com.ixvetix.home.navigation.destination.BottomSheetDestination
import com.ixvetix.home.navigation.destination.FullScreenSurveyDestination
import com.ixvetix.home.navigation.destination.HistoryDetailsDestination
import com.ixvetix.home.navigation.destination.LegacyFlowDestination
import com.ixvetix.home.navigation.destination.MapEditDestination
import com.ixvetix.home.navigation.destination.MapListEditScreenDestination
import com.ixvetix.home.navigation.destination.MapReviewDestination
import com.ixvetix.home.navigation.destination.MatterFlowDestination
import com.ixvetix.home.navigation.destination.MessMakersSurveyDestination
import com.ixvetix.home.navigation.destination.MissionHistorySummaryDestination
import com.ixvetix.home.navigation.destination.MyHomeDestination
import com.ixvetix.home.navigation.destination.NavTab
import com.ixvetix.home.navigation.destination.Navigatable
import com.ixvetix.home.navigation.destination.OverlayDestination
import com.ixvetix.home.navigation.destination.ProductBasicsDestination
import com.ixvetix.home.navigation.destination.RobotDetailsDestination
import com.ixvetix.home.navigation.destination.RobotHealthDestination
import com.ixvetix.home.navigation.destination.RoutineDetailsDestination
import com.ixvetix.home.navigation.destination.ScreenDestination
import com.ixvetix.home.navigation.destination.ScriptedNavDestination
import com.ixvetix.home.navigation.destination.SpaceDetailsDestination
import com.ixvetix.home.navigation.destination.SpaceOverviewDestination
import com.ixvetix.home.navigation.destination.SpecialOfferDetailsDestination
import com.ixvetix.home.navigation.destination.SpecialOffersDestination
import com.ixvetix.home.navigation.destination.SurveyDestination
import com.ixvetix.home.navigation.destination.WebViewDestination
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.home.ui.provisioning.ProvisioningFlowActivity
import com.ixvetix.home.util.IRUtils
import com.ixvetix.home.util.LoadingState
import com.ixvetix.home.util.PdfUtils
import com.ixvetix.irobotui.showOverlay
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyDestination as MessMakersSurveyStep
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "NavigationActionsImpl"

/**
 * Writes a debug line under this file's TAG through the global logger. open uses it to record
 * whether each navigation ran at once, was deferred or failed.
 */
internal fun log(msg: String) {
    Log.getGlobalLogger().d(TAG, msg)
}

/**
 * The context is expected to be the hosting activity. activityLifecycle reads its lifecycle only
 * when it is a LifecycleOwner, and webUrl's external-browser path casts it to Activity.
 */
class NavigationActionsImpl(
    private val navController: NavHostController,
    private val context: Context
) : NavigationActions {

    @Volatile
    private var lastClickTime = 0L

    /**
     * Starts the about component directly from the context instead of pushing a nav destination.
     * accountSettings works the same way.
     */
    override fun about() = AboutThisAppComponent(ArrayList(), "").start(context)

    /**
     * Opens a dismissable survey built from fixed identifier strings instead of caller-supplied
     * ones.
     */
    override fun mockSurvey() {
        open(
            SurveyDestination(
                "7DAEC1FE0C895CBFEF91111DC1B90080",
                "sentiment-survey-us",
                "98612638d874eade5c15aa52d24da6a6",
                isDismissable = true
            )
        )
    }

    /**
     * Leaves the nav graph by starting ProvisioningFlowActivity. No flags are added, so the
     * context must be one that can start an activity without FLAG_ACTIVITY_NEW_TASK, as an
     * activity context can.
     */
    override fun addNewProduct() {
        context.startActivity(Intent(context, ProvisioningFlowActivity::class.java))
    }

    override fun matterFlow() {
        open(MatterFlowDestination)
    }

    override fun accountSettings() = AccountUIComponent(ArrayList(), "").start(context)

    /**
     * Reuses LegacyFlowDestination with a flow name and empty asset and extra fields.
     * productSettings uses the same destination with the product id and a different flow name.
     */
    override fun smartHome() {
        open(LegacyFlowDestination("", "voice-assistants", ""))
    }

    override fun bugReport() {
        BugReportActivity_.intent(context).start()
    }

    override fun automationDetails(data: AutomationDetailsData) =
        open(AutomationDetailsDestination(data))

    /**
     * Enters the mess-makers survey at its SUMMARY step for this asset. messMakersSurvey, by
     * contrast, takes any step and passes no asset id.
     */
    override fun homeProfile(assetId: String) =
        open(MessMakersSurveyDestination(assetId, MessMakersSurveyStep.SUMMARY))

    /**
     * Starts the troubleshooting component with the asset id as its only list element and the flow
     * id as the second argument. It does not go through the nav graph.
     */
    override fun troubleshooting(assetId: String, flowId: String) =
        TroubleshootingUIComponent(arrayListOf(assetId), flowId).start(context)

    /**
     * Builds a deep link carrying the asset id as a query parameter. That link and a second fixed
     * URL go to the platform's dynamic link handler, obtained from RegistryService. Which URL ends
     * up opened is decided there, not here.
     */
    override fun appFlip(assetId: String) {
        Log.getGlobalLogger().d(TAG, "appFlip called with assetId=$assetId")
        val dynamicLink = "exampleselect://app.example/navigate?to=select-asset&robotId=$assetId"
        val platformManager =
            RegistryService.getInstance().applicationUIService.serviceData.platformManager
        platformManager.dynamicLinksHandler.openURL(
            dynamicLink,
            "https://play.google.com/store/apps/details?id=com.ixvetix.home"
        )
    }

    /**
     * Each tab action goes through singleTopTo. Tapping the tab already shown does nothing, and
     * switching back to a tab restores its saved screens.
     */
    override fun homeTab() = singleTopTo(NavTab.Home)

    override fun automationsTab() = singleTopTo(NavTab.Automations)

    override fun supportTab() = singleTopTo(NavTab.Support)

    override fun storeTab() = singleTopTo(NavTab.Store)

    /**
     * Pushes the automations screen through open, which switches to that screen's tab first when
     * the graph places it under one. automationsTab only switches tabs.
     */
    override fun automations() = open(AutomationsDestination)

    override fun productSettings(productId: String) =
        open(LegacyFlowDestination(productId, "settings-screen", ""))

    /**
     * Packs the commerce product id and a fixed origin marker into a JSON string. It then starts
     * the product-detail component that CommonUIComponentRegistry creates for the product id. A
     * JSONException from put is passed to the caller, not handled.
     */
    @Throws(JSONException::class)
    override fun partsShop(productId: String, sfccId: String) {
        val json = JSONObject()
        json.put("product_sfcc_id", sfccId)
        json.put("from", "RobotHealth")
        CommonUIComponentRegistry.getInstance()
            .createComponent(arrayListOf(productId), "product-detail", json.toString())
            .start(context)
    }

    /**
     * HistoryDetailsDestination gets its own defaults for map id and version here. The
     * four-argument overload below passes them through, nulls included.
     */
    override fun historyDetails(assetId: String, missionId: String) =
        open(HistoryDetailsDestination(assetId = assetId, missionId = missionId))

    override fun historyDetails(
        assetId: String,
        missionId: String,
        mapId: String?,
        mapVersion: String?
    ) =
        open(
            HistoryDetailsDestination(
                assetId = assetId,
                missionId = missionId,
                mapId = mapId,
                mapVersion = mapVersion
            )
        )

    /**
     * Delegates to the top-level developerMenu(context, productId), whose body is empty in this
     * build, so this call has no effect.
     */
    override fun developerMenu(productId: String) {
        developerMenu(this.context, productId)
    }

    override fun specialOffers(assetId: String?) = open(SpecialOffersDestination(assetId))

    override fun missionHistorySummary(assetId: String, mapStatus: MapStatus.ReadyToUse) =
        open(MissionHistorySummaryDestination(assetId, mapStatus))

    /**
     * The devUseMyHomeUi flag picks which screen serves as the overview: MyHomeDestination when
     * true, SpaceOverviewDestination otherwise.
     */
    override fun spaceOverview() =
        if (devUseMyHomeUi) open(MyHomeDestination) else open(SpaceOverviewDestination)

    override fun routineDetails(config: RoutineDetailsConfiguration) =
        open(RoutineDetailsDestination(config = config))

    override fun productHealth(productId: String) = open(RobotHealthDestination(productId))

    override fun spaceDetails(
        assetId: String,
        map: MapStatus.SpaceDetailsReady,
        openRoutineBuilderFromStart: Boolean
    ) = open(SpaceDetailsDestination(assetId, map, openRoutineBuilderFromStart))

    /**
     * Forwards every argument by name, so the order of ScriptedNavDestination's parameters does
     * not matter here. onComplete is stored in the destination and never called by this class.
     */
    override fun scriptedNavigation(
        flowId: String,
        assetId: String?,
        openMessMakerSurvey: Boolean,
        showCloseButton: Boolean,
        scopeId: String?,
        onComplete: (() -> Unit)?
    ) =
        open(
            ScriptedNavDestination(
                flowId = flowId,
                assetId = assetId,
                scopeId = scopeId,
                showCloseButton = showCloseButton,
                onComplete = onComplete,
                openMessMakerSurvey = openMessMakerSurvey
            )
        )

    override fun mapListEditScreen(params: MapListEditScreenParams) =
        open(MapListEditScreenDestination(params))

    override fun robotDetails(params: RobotDetailsParams) {
        open(RobotDetailsDestination(params))
    }

    override fun mapReview(asset: AssetUiState, map: MapStatus.ReadyForReview) =
        open(MapReviewDestination(asset = asset, map = map))

    override fun mapEdit(
        assetId: String,
        map: MapStatus.ReadyToUse,
        initialScreen: MapEditBottomSheetNav
    ) =
        open(MapEditDestination(assetId = assetId, map = map, initialScreen = initialScreen))

    /**
     * With externalBrowser, the URL goes to the system browser through IRUtils and every other
     * argument is ignored. Otherwise it opens in the in-app WebViewDestination.
     */
    override fun webUrl(
        url: String,
        externalBrowser: Boolean,
        assetId: String?,
        screenUri: String?,
        title: Int?,
        navBarHidden: Boolean,
    ) {
        Log.getGlobalLogger().d("WebViewDestination open, url = ", url)
        if (externalBrowser)
            // This path casts the context to Activity, so a non-activity context throws
            // ClassCastException here.
            IRUtils.launchWebBrowserForSitecoreUrl(context as Activity, url)
        else {
            // title is a string resource id. It is resolved here so the destination receives text,
            // and a null id stays a null title.
            val titleString = title?.let { context.getString(it) }
            open(
                WebViewDestination(
                    url = url,
                    asset = assetId,
                    screenUri = screenUri,
                    title = titleString,
                    navBarHidden = navBarHidden,
                )
            )
        }
    }

    override fun survey(assetId: String, surveyId: String, eventId: String, isDismissable: Boolean) =
        open(SurveyDestination(assetId = assetId, surveyId = surveyId, eventId = eventId, isDismissable = isDismissable))

    override fun messMakersSurvey(destination: MessMakersSurveyStep) =
        open(MessMakersSurveyDestination(destination = destination))

    override fun fullscreenSurvey(
        assetId: String,
        surveyId: String,
        eventId: String,
        title: String,
        titleId: String,
    ) =
        open(
            FullScreenSurveyDestination(
                assetId,
                surveyId,
                eventId,
                title,
                titleId,
            )
        )

    /**
     * Opens the given URL in the in-app web view, tagged with the asset id. Screen URI, title and
     * nav-bar setting keep the destination's defaults.
     */
    override fun iRobotSelect(assetId: String, iRobotSelectUrl: String) =
        open(WebViewDestination(url = iRobotSelectUrl, asset = assetId))

    /**
     * Arguments go to ProductBasicsDestination by position, not by name. Any reordering of that
     * constructor's parameters must be mirrored in this list, or values of the same type would
     * silently swap. Both callbacks are stored in the destination.
     */
    override fun showProductBasics(
        assetId: String,
        assetName: String,
        skuType: SkuType,
        isMopOnly: Boolean,
        canMop: Boolean,
        isChargeOnly: Boolean,
        hasFloorTypeDetection: Boolean?,
        firstCleanDone: Boolean?,
        isMiniOnboarding: Boolean,
        onStartClean: (() -> Unit)?,
        onMapEditClick: (MapEditBottomSheetNav) -> Unit,
    ) =
        open(
            ProductBasicsDestination(
                assetId,
                assetName,
                skuType,
                isMopOnly,
                canMop,
                isChargeOnly,
                hasFloorTypeDetection,
                isMiniOnboarding,
                firstCleanDone,
                onStartClean,
                onMapEditClick,
            )
        )

    override fun showSpecialOfferDetails(
        offer: NotificationCenterDataItem,
        actionButtonPressed: (() -> Unit)?
    ) {
        open(
            SpecialOfferDetailsDestination(
                offer = offer,
                actionButtonPressed = actionButtonPressed
            )
        )
    }

    /**
     * Delegates to PdfUtils with the context and the optional loading state, without touching the
     * nav graph.
     */
    override fun pdfUrl(pdfUrl: String, loadingState: LoadingState?) =
        PdfUtils.showPdfUrl(context, pdfUrl, loadingState)

    /**
     * Maps to back, so pops share the 500 ms debounce with system-driven back calls routed here.
     */
    override fun pop() = back()

    /**
     * Used with an expression body, so the when must be exhaustive. These four branches cover
     * every Navigatable kind, and a new kind will not compile until it gets a branch. Tabs are the
     * only kind that goes to singleTopTo rather than an open overload.
     */
    fun navigate(navigatable: Navigatable) = when (navigatable) {
        is ScreenDestination -> open(navigatable)
        is OverlayDestination -> open(navigatable)
        is BottomSheetDestination -> open(navigatable)
        is NavTab -> singleTopTo(navigatable)
    }

    fun back() {
        navController.apply {
            val currentTime = System.currentTimeMillis()
            // ignore repeated back presses within 500 ms
            if (currentTime - lastClickTime > 500) {
                // Only a press that pops updates the time, so dropped presses do not extend the
                // window. Example with lastClickTime 1000: a press at 1300 gives 300 and is
                // dropped; one at 1501 gives 501, pops and sets lastClickTime to 1501. A gap of
                // exactly 500 is also dropped.
                lastClickTime = currentTime
                popBackStack()
            }
        }
    }

    /**
     * Null when the context is not a LifecycleOwner. open then falls back to the current back
     * stack entry's lifecycle.
     */
    private val activityLifecycle: Lifecycle?
        get() = (context as? LifecycleOwner)?.lifecycle

    /**
     * True only in INITIALIZED. The states run DESTROYED < INITIALIZED < CREATED < STARTED <
     * RESUMED, so "below CREATED" means DESTROYED or INITIALIZED. DESTROYED is excluded
     * explicitly, so a destroyed lifecycle takes open's immediate path.
     */
    fun Lifecycle.shouldDelayNavigation() =
        (!currentState.isAtLeast(Lifecycle.State.CREATED)
                && currentState != Lifecycle.State.DESTROYED)

    /**
     * popUpTo wrapper with guardrails. if current and target navTab are same,
     * do nothing. save intermediate tab states, for easy navigation back
     * to them when only the current parent tab is popped.
     */
    private fun singleTopTo(destination: NavTab) {
        // navTab() reports the tab the current destination belongs to. The early return keeps a
        // tap on the current tab from popping and re-saving its stack.
        val currentTab = navController.currentDestination?.navTab()
        if (currentTab == destination) return

        navController.navigate(destination) {
            // The options lambda runs before navigation takes place. currentDestination here is
            // still the screen being left, and rootTab is the tab root it sits under.
            val rootTab = navController.currentDestination?.let { navController.graph.findRootTabFor(it) }
            // This is the fallback pop target when there is no current destination or
            // findRootTabFor finds no tab root for it.
            val startDestinationId = navController.graph.findStartDestination().id

            // Pop up to the root of the current tab, or to the graph's start destination if there is none.
            popUpTo(rootTab?.id ?: startDestinationId) {
                // this lets system save prior screen if returning to tab, vs always resetting to first screen
                saveState = true

                // pop the root itself as well
                inclusive = true
            }

            // launchSingleTop stops a second copy of the tab being pushed when it is already on
            // top. restoreState brings back the stack that saveState stored when this tab was last
            // left, so the tab reopens on its last screen.
            launchSingleTop = true
            restoreState = true
        }
    }

    /**
     * Navigate to a given destination, safely. If the lifecycle has not reached CREATED yet,
     * defer navigation until it does.
     */
    fun open(
        destination: ScreenDestination,
        builder: NavOptionsBuilder.() -> Unit = {},
    ) {
        // Prefer the activity lifecycle, falling back to the current back stack entry.
        var foundLifecycle = activityLifecycle ?: navController.currentBackStackEntry?.lifecycle

        // Navigation is deferred only when a lifecycle was found and it is in INITIALIZED. With no
        // lifecycle at all, it runs immediately.
        if (foundLifecycle != null && foundLifecycle.shouldDelayNavigation()) {
            val activity = activityLifecycle
            log(
                "scheduling navigation to destination $destination for later, " +
                        "current lifecycle state: ${foundLifecycle.currentState}, " +
                        "activity: ${activity?.currentState}, " +
                        "backstack: ${navController.currentBackStackEntry?.lifecycle?.currentState}"
            )

            // The observer re-enters open once the lifecycle reaches CREATED. The tab switch, the
            // pop and the navigate then run against the stack as it is at that moment, using the
            // same builder.
            foundLifecycle.addObserver(
                object : LifecycleEventObserver {

                    // Ensures the deferred navigation fires at most once, even if onStateChanged
                    // is called again for this observer.
                    private var isTriggered = false

                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        val lifecycle = source.lifecycle
                        // Events that arrive while the lifecycle is still below CREATED are
                        // ignored. The first event at CREATED or above removes the observer.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            lifecycle.removeObserver(this)
                            if (!isTriggered) {
                                isTriggered = true
                                log("DelayedNavigationObserver triggering navigation to $destination")
                                // The recursive call looks up the lifecycle and checks it again.
                                // With that lifecycle now at CREATED or later, it goes straight to
                                // the immediate branch.
                                open(destination, builder)
                            }
                        }
                    }
                }
            )
        } else {
            // immediately navigate
            val activity = activityLifecycle
            log(
                "navigating to destination $destination immediately, " +
                        "activity: ${activity?.currentState}, " +
                        "backstack: ${navController.currentBackStackEntry?.lifecycle?.currentState}"
            )

            // A null destinationTab skips the tab switch below. That happens when findDestination
            // does not find the destination's class in the graph, or navTab() gives no tab for it.
            val currentTab = navController.currentDestination?.navTab()
            val destinationTab =
                navController.graph.findDestination(destination::class)?.navTab()

            try {
                // switch to the destination's tab first if it differs from the current one
                if (currentTab != destinationTab && destinationTab != null) {
                    // singleTopTo saves the current tab's stack and restores the target tab's. The
                    // screen is then pushed on top of that restored stack.
                    singleTopTo(destinationTab)
                }

                // pop earlier entries of the destination's type, inclusive, so repeated
                // navigation doesn't stack copies of the same screen.
                navController.popBackStack(destination::class, inclusive = true)

                // navigate
                navController.navigate(destination) {
                    // launchSingleTop is set before builder runs, so a caller's builder can
                    // override it or add popUpTo and other options.
                    launchSingleTop = true
                    builder(this)
                }

            } catch (e: IllegalStateException) {
                // log navigation failures instead of crashing
                foundLifecycle = foundLifecycle ?: activity
                // foundLifecycle falls back to the activity lifecycle only for this log line. The
                // exception is swallowed, so the caller sees no failure, and any pop done before
                // the failing step stays in effect. Only IllegalStateException is caught; any
                // other exception from these calls reaches the caller.
                log(
                    "*** Navigation problem with $destination, error: $e, " +
                            "lifestate: ${foundLifecycle?.currentState} ***"
                )
            }
        }
    }

    /**
     * Bottom sheets and overlays bypass the NavHostController and the lifecycle deferral.
     * showOverlay receives the destination, a reference to its onDestroy, and a content lambda
     * that draws Content with the tracker showOverlay supplies.
     */
    fun open(destination: BottomSheetDestination) {
        showOverlay(destination, destination::onDestroy) {
            destination.Content(tracker = it)
        }
    }

    /**
     * Handles OverlayDestination the same way as the bottom-sheet overload. navigate picks between
     * the two overloads by runtime type.
     */
    fun open(destination: OverlayDestination) {
        showOverlay(destination, destination::onDestroy) {
            destination.Content(tracker = it)
        }
    }

}
