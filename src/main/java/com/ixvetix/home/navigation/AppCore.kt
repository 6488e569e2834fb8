/*
 * Shares navigation, repositories and UI state among screens through LocalAppCore, and adds
 * helpers that map navigation destinations to bottom bar tabs. FetchStoreAndSupportUrls resolves
 * the store and support URLs. Developer overrides are read first, and any URL still missing comes
 * from an asset SKU lookup followed by a web page URL lookup. The results go to replay-one shared
 * flows, which BottomBar collects. TrackScreenChange copies each new screen destination into
 * screenFlow and updates selectedTab and selectedNavTab, which BottomBar also reads.
 * StartCoreModels starts the asset and version models and refreshes assets on every lifecycle
 * start.
 */
package com.ixvetix.home.navigation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import com.ixvetix.home.navigation.destination.NavTab
import com.ixvetix.home.navigation.destination.Navigatable
import kotlin.reflect.KClass
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.ixvetix.common.logging.Log
import com.ixvetix.core.Assembler
import com.ixvetix.home.CoreInteraction
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.HelpInfoRepository
import com.ixvetix.home.datarepository.OnboardingRepository
import com.ixvetix.home.navigation.destination.currentScreenDestination
import com.ixvetix.home.permission.PermissionHelper
import com.ixvetix.home.permission.PermissionHelperImpl
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.util.AppVersionTrackInteractor
import com.ixvetix.irobotui.util.ImmutableSet
import com.ixvetix.primemodels.common.args.ArgsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

private const val LOG_TAG = "AppCore"

/**
 * Composition Local provider for our [AppCore].
 */
val LocalAppCore: ProvidableCompositionLocal<AppCore> = staticCompositionLocalOf<AppCore> {
    // Reading LocalAppCore with no provider above it throws, so an AppCore must be provided before
    // any composable reads it.
    throw IllegalStateException("No AppComponents provided")
}

/**
 * All available bottom bar tabs.
 */
fun getTabToolbarDestinations(): List<NavTab> = listOf(
    NavTab.Home, NavTab.Automations, NavTab.Support, NavTab.Store
)

/**
 * Returns the index of this entry's tab in the order of Tab destinations above, or -1 if it has none.
 */
fun NavBackStackEntry.tabIndex(): Int = getTabToolbarDestinations().indexOf(destination.navTab())

/**
 * Resolve a [NavTab] from a [androidx.navigation.NavDestination] if exists.
 */
fun NavDestination.navTab(): NavTab? {
    // Checks this destination and every parent graph in its hierarchy, and returns the first tab
    // in list order whose route class matches any of them. For example, a screen nested in the
    // Support tab's graph resolves to NavTab.Support, and a screen outside every tab graph gives
    // null.
    return getTabToolbarDestinations().firstOrNull { tab ->
        hierarchy.any { it.hasRoute(tab::class) }
    }
}

/**
 * Find a tab root [androidx.navigation.NavDestination] for a [child] destination, if it exists.
 */
fun NavGraph.findRootTabFor(child: NavDestination): NavDestination? {
    // Only direct children of this graph are examined, and the first child graph that contains
    // child wins.
    return firstOrNull { it is NavGraph && it.contains(child) }
}

/**
 * Returns the [androidx.navigation.NavDestination] whose route is [kClass], searching nested graphs first,
 * or null if no matching destination can be found.
 */
fun NavGraph.findDestination(kClass: KClass<out Navigatable>): NavDestination? {
    // The search is depth-first: a nested graph's contents are searched before the graph's own
    // route is checked, so a matching inner destination is returned ahead of its enclosing graph.
    for (destination in this) {
        (destination as? NavGraph)?.findDestination(kClass)?.let { return it }
        if (destination.hasRoute(kClass)) return destination
    }
    return null
}

/**
 * This class should encompass state and services shared among screens.
 */
class AppCore(
    val navController: NavHostController,
    val navigationActions: NavigationActions,
    val coreInteraction: CoreInteraction,
    val assetStateModel: AssetStateModel,
    val onboardingRepository: OnboardingRepository,
    val activity: Activity,
    val argsProvider: ArgsProvider,
    private val assetRepository: AssetRepositoryCached,
    private val helpInfoRepository: HelpInfoRepository,
    val versionTrackerInteractor: AppVersionTrackInteractor,
    val gigyaModel: GigyaModel,
    val permissionHelper: PermissionHelper = PermissionHelperImpl(activity),
) {
    init {
        Log.getGlobalLogger().d("AppCore", "AppCore init 2026-06-29 13:27:59 prod release 2.2.4")
        // Hands navigationActions to coreInteraction as soon as AppCore is built.
        coreInteraction.setComposeNavigation(navigationActions)
    }

    @Volatile
    var storeUrl: String? = null

    @Volatile
    var supportUrl: String? = null

    /**
     * Stays null until TrackScreenChange collects its first destination.
     */
    private val _screenFlow = MutableStateFlow<Navigatable?>(null)
    /**
     * Containing current screen destination.
     */
    val screenFlow: Flow<Any?> = _screenFlow

    /**
     * Navigation tab index.
     */
    val selectedTab = mutableIntStateOf(0)

    /**
     * Navigation tab
     */
    val selectedNavTab = mutableStateOf<NavTab>(NavTab.Home)

    /**
     * Tab indices to show badge.
     */
    val alertBadges = mutableStateOf(ImmutableSet.empty<Int>())

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends. A newer URL replaces the older one, and
     * a late collector such as BottomBar receives the last URL at once.
     */
    private val _storeUrlFlow = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val storeUrlFlow: SharedFlow<String> =
        _storeUrlFlow

    private val _supportUrlFlow = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val supportUrlFlow: SharedFlow<String> =
        _supportUrlFlow

    @Composable
    fun FetchStoreAndSupportUrls() {
        // Keyed on Unit, so recomposition does not restart it; it only reruns if this composable
        // leaves and re-enters the composition.
        LaunchedEffect(Unit) {
            val assembler = Assembler.getInstance()
            val persistenceHandler = assembler.persistenceHandler

            // Check for dev mode store url override
            val storeDevEnabled = persistenceHandler.readDevBool("dev_store_url_enabled", false)
            // An enabled override is stored even when empty. An empty string is not null, so the
            // API step below will not replace it, and BottomBar hides the tab for an empty URL.
            if (storeDevEnabled) {
                storeUrl = persistenceHandler.readDevString("dev_store_url", "")
            }

            // Check for dev mode support url override
            val supportDevEnabled = persistenceHandler.readDevBool("dev_support_url_enabled", false)
            if (supportDevEnabled) {
                supportUrl = persistenceHandler.readDevString("dev_support_url", "")
            }

            // If either url is still missing, fetch from API
            if (storeUrl == null || supportUrl == null) {
                val availableAssetsViewData = withContext(Dispatchers.IO) {
                    // Only the first emission is used. A failure is logged and treated as an empty
                    // asset list.
                    assetRepository.fetchViewDataForAvailableAssets().first().getOrElse { err ->
                        Log.getGlobalLogger().e("AppCore", "Failed to fetch view data for available assets: $err")
                        emptyList()
                    }
                }
                // Uses the first non-blank SKU among the available assets, or the fixed SKU when
                // none has one.
                val skuToFetch = availableAssetsViewData.mapNotNull { it.sku() }.firstOrNull { it.isNotBlank() } ?: "Q352020"
                val appWebPageUrls = withContext(Dispatchers.IO) {
                    // A failed fetch yields null, which leaves every still-missing URL null.
                    helpInfoRepository.fetchAppWebPagesUrls(skuToFetch)
                        .getOrElse { err ->
                            Log.getGlobalLogger().e("AppCore", "Failed to fetch app web pages urls: $err")
                            null
                        }
                }
                // Only a null URL is filled, so a developer override survives, and a blank API
                // value becomes null.
                if (storeUrl == null) {
                    storeUrl = appWebPageUrls?.primeStoreUrl?.takeIf { it.isNotBlank() }
                }
                if (supportUrl == null) {
                    supportUrl = appWebPageUrls?.primeCustomerCareWeb?.takeIf { it.isNotBlank() }
                }
            }

            Log.getGlobalLogger()
                .d("AppCore", "Store & support urls: `$storeUrl`, `$supportUrl`")

            // Only non-null URLs are emitted. If a URL stays null, its flow emits nothing and
            // collectors keep their initial value.
            storeUrl?.let { _storeUrlFlow.emit(it) }
            supportUrl?.let { _supportUrlFlow.emit(it) }
        }
    }

    /**
     * Subscribe to navigation controller's current screen flow and reports it.
     */
    @Composable
    fun TrackScreenChange() {
        // Renders nothing while the back stack is empty. Reading the state recomposes this once an
        // entry appears.
        val navBackStackEntry = navController.currentBackStackEntryAsState().value ?: return
        val currentScreenFlow = navBackStackEntry.currentScreenDestination()
        // Keyed on currentScreenFlow, so when it differs from the previous one, the old collection
        // is cancelled and a new one starts.
        LaunchedEffect(currentScreenFlow) {
            currentScreenFlow.collect { navDest ->
                _screenFlow.value = navDest
                val screenName = navDest.screenUri()
                coreInteraction.notifyScreenChange(screenName)
                // The tab index comes from the entry captured when this effect started, not from
                // the destination just collected.
                val tabIndex = navBackStackEntry.tabIndex()
                // The remote message is cut to 300 characters.
                Log.getGlobalLogger().remotely("AppCore", "[Screen]: $screenName, class: ${navDest::class.simpleName}, tab: $tabIndex, params: $navDest".take(300), null)
                Log.getGlobalLogger().d("AppCore", "$navBackStackEntry selected tab ind: $tabIndex, screen: $navDest")

                // A destination outside every tab gives -1, which leaves both selectedTab and
                // selectedNavTab unchanged. Otherwise the tab is taken from the controller's
                // current destination and falls back to Home when none resolves.
                if (tabIndex != -1) {
                    selectedTab.intValue = tabIndex
                    val currentDestination = navController.currentDestination
                    val selectedNavTabIndex = currentDestination?.navTab() ?: NavTab.Home
                    selectedNavTab.value = selectedNavTabIndex
                }
            }
        }
    }

    /**
     * Start and host core models
     */
    @Composable
    fun StartCoreModels() {
        // Runs once per entry into the composition. Both models receive the effect's coroutine
        // scope, which is cancelled when StartCoreModels leaves the composition.
        LaunchedEffect(Unit) {
            Log.getGlobalLogger().d("AppCore", "Starting core models")
            with(assetStateModel) {
                listen(this@LaunchedEffect)
            }
            with(versionTrackerInteractor) {
                this@LaunchedEffect.track()
            }
        }

        // Fires on every ON_START, both the first one and each later return to the started state.
        LifecycleEventEffect(Lifecycle.Event.ON_START) {
            Log.getGlobalLogger().d("AppCore", "Lifecycle ON_START, refreshing asset state model")
            assetStateModel.refresh()
        }
    }
}
