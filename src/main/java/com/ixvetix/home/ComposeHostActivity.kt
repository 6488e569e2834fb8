/*
 * Hosts the app's main Compose UI and its link to the legacy fragment screens. onCreate starts a
 * coordinator, then inside setContent builds one AppCore per NavController, registers it with the
 * AppScopeManager and hands it, with app-scoped providers, to all screens through composition
 * locals. Destinations travel as a JSON-encoded Navigatable in an intent extra: the launch
 * intent's destination is navigated after the first composition, and later intents are handled by
 * a new-intent listener and onNewIntent. Back presses go through coreHandleBackPressed, which
 * offers them to the top fragment before popping a navigator screen. The companion holds
 * process-wide state (an alive flag, a weak reference to the last created host, a temp value map),
 * and onDestroy releases the AppCore and the legacy delegate.
 */
package com.ixvetix.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.rememberNavController
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.core.CoordinatorCompletionDelegate
import com.ixvetix.core.CoordinatorCompletionResult
import com.ixvetix.core.CoreCoordinator
import com.ixvetix.core.NavigationHandler
import com.ixvetix.core.RegistryService
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.account.SharedDataManager
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.home.aggregateModel.TakeoverAggregateModel
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.appstartup.ComposeDynamicResourceLoaderImpl
import com.ixvetix.home.appstartup.FullScreenAlertContent
import com.ixvetix.home.coaching.FeedbackCompleteFragment
import com.ixvetix.home.coaching.appreview.AppFeedbackFragment
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.datarepository.AssetRepositoryCachedImpl
import com.ixvetix.home.datarepository.AssetRepositoryImpl
import com.ixvetix.home.datarepository.HelpInfoRepositoryImpl
import com.ixvetix.home.datarepository.OnboardingRepositoryImpl
import com.ixvetix.home.datarepository.RobotStatusV2RepositoryImpl
import com.ixvetix.home.di.AppScopeManager
import com.ixvetix.home.di.HiltPresenterResolver
import com.ixvetix.home.di.appProviders
import com.ixvetix.home.di.connectPrimeModule
import com.ixvetix.home.navigation.AppCore
import com.ixvetix.home.navigation.ComposeNavHost
import com.ixvetix.home.navigation.GigyaModelImpl
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.NavigationActionsImpl
import com.ixvetix.home.navigation.WebLinksHandler
import com.ixvetix.home.navigation.destination.HistoryDetailsDestination
import com.ixvetix.home.navigation.destination.MyHomeDestination
import com.ixvetix.home.navigation.destination.NavTab
import com.ixvetix.home.navigation.destination.Navigatable
import com.ixvetix.home.navigation.destination.RobotDetailsDestination
import com.ixvetix.home.navigation.destination.RobotHealthDestination
import com.ixvetix.home.navigation.destination.ScriptedNavDestination
import com.ixvetix.home.navigation.destination.SpaceDetailsDestination
import com.ixvetix.home.navigation.destination.SpaceOverviewDestination
import com.ixvetix.home.navigation.devUseMyHomeUi
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.util.AppVersionTrackInteractor
import com.ixvetix.home.util.IRUtils
import com.ixvetix.home.util.PushNotificationUtils
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ComposeDynamicResources
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.args.LocalArgsProvider
import com.ixvetix.primemodels.common.scope.LocalAppInstanceId
import com.ixvetix.primemodels.common.scope.LocalScreenBuilder
import com.ixvetix.primemodels.common.scope.ScreenComponent
import com.ixvetix.primemodels.dataproviders.LiveMapsProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.dataproviders.MissionCompletionTracker
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import com.ixvetix.scriptednavigation.ScriptedFragment
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import androidx.compose.runtime.staticCompositionLocalOf

@AndroidEntryPoint
class ComposeHostActivity : Hilt_ComposeHostActivity(), AndroidFragmentApplication.Callbacks {

    @Inject
    lateinit var resolver: HiltPresenterResolver

    @Inject
    lateinit var screenBuilder: ScreenComponent.Builder

    @Inject
    lateinit var appManager: AppScopeManager

    @Inject
    lateinit var appVersionTrackInteractor: AppVersionTrackInteractor

    /**
     * Receives this activity's onStart, onStop and onDestroy calls. It is dropped in onDestroy, so
     * whoever sets it must set it again on a recreated instance.
     */
    @Volatile
    var legacyCoreDelegate: LegacyCoreAppMainDelegate? = null

    @Volatile
    var eventDelegate: UIComponentEventDelegate? = null

    // Store the AppCore to clean it up in onDestroy
    @Volatile
    private var appCore: AppCore? = null
    /**
     * Read by the coordinator completion delegate and by the companion's ProvideAppComponents.
     * Unlike the appCore field, onDestroy does not clear it, so the weakly referenced last host
     * keeps returning its last AppCore until that host is collected.
     */
    private val coreRef = AtomicReference<AppCore?>(null)

    override fun exit() {
    }

    /**
     * Re-entry flag for coreHandleBackPressed. It is true while a fragment's onBackPressed or the
     * navigator's finishFlow runs, so a back press raised from inside those calls skips fragment
     * handling and pops a navigator screen instead.
     */
    private var handlingBackPressNow = false

    // This is the delegate that will be notified when the coordinator completes.
    private val coordinatorCompletionDelegate: CoordinatorCompletionDelegate =
        object : CoordinatorCompletionDelegate() {
            // Completion runs the activity's own back handling first and then pops the Compose
            // back stack. The pop is skipped while no AppCore has been composed yet.
            override fun onComplete(coordinator: CoreCoordinator, result: CoordinatorCompletionResult) {
                onBackPressed()
                coreRef.get()?.navController?.popBackStack()
            }
        }

    @Volatile
    private var coordinator: CoreCoordinator? = null

    @Volatile
    var topScreenUri: String = ""

    /**
     * Created with the activity and shared through AppCore and LocalCoreInteraction.
     * coreHandleBackPressed reads its backStackCount to decide whether a back press was consumed.
     */
    internal val coreInteraction = CoreInteractionImpl(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logRemotely(
            "ComposeHostActivity onCreate called, isInstanceAlive = $isInstanceAlive, id=${
                System.identityHashCode(
                    this
                )
            }, state==null?${savedInstanceState == null}"
        )
        // Set before any other work. It stays true across configuration-change recreations,
        // because onDestroy clears it only when the activity is finishing.
        isInstanceAlive = true
        // Other activities' Compose content takes the app's components from the newest host, so
        // each new instance replaces the reference.
        lastHost = WeakReference(this)
        // Installed on every create, because onDestroy clears the loader's context.
        ComposeDynamicResources.loader = ComposeDynamicResourceLoaderImpl(applicationContext)
        // Runs before the content is built, so a push-launch intent is cached and its flag extra
        // removed before any screen reads it.
        checkForPendingPushNotification()

        // The style is forced onto the theme before enableEdgeToEdge.
        theme.applyStyle(R.style.OptInEdgeToEdgeEnforcement, /* force = */ true)
        enableEdgeToEdge()

        connectPrimeModule()

        // Must come before the coordinator is created, because createCoordinator is passed
        // getNavigationHandler().
        setNavigationHandler(ComposeHostNavigationHandler(this, this, supportFragmentManager))

        // One coordinator is created per activity instance and started at once. Its completion is
        // routed to coordinatorCompletionDelegate.
        coordinator = RegistryService
            .getInstance()
            .coordinatorFactory
            .createCoordinator(
                "AppMainCoordinator",
                arrayListOf(""),
                "",
                coordinatorCompletionDelegate,
                getNavigationHandler()
            )
        log("coordinator: $coordinator, navigationHandler: ${getNavigationHandler()}")
        coordinator?.start()

        log("use new prime UI: $devUseMyHomeUi")
        // A launch intent without the destination extra opens Home. An extra that is not valid
        // JSON for Navigatable makes decodeFromString throw here, in onCreate.
        val startDestination = intent.toDestination() ?: NavTab.Home
        logRemotely("startDestination: $startDestination, intent: ${this.intent}")
        // One base repository is shared: AppCore wraps it in two separate
        // AssetRepositoryCachedImpl instances, one inside AssetStateModel and one on its own.
        val assetRepository = AssetRepositoryImpl()
        setContent {
            OasisAppTheme {
                val navController = rememberNavController()
                // Keyed on navController, so the block runs once per composition of this activity.
                // Its side effects (coreRef, appManager.create and the appCore field) happen only
                // when a new AppCore is built, never on recomposition.
                val appCore = remember(navController) {
                    logRemotely(
                        "new app core, activity: ${System.identityHashCode(this)}, navController: ${System.identityHashCode(navController)}"
                    )
                    val appCore = AppCore(
                        navController = navController,
                        navigationActions = NavigationActionsImpl(navController, this),
                        coreInteraction = coreInteraction,
                        assetStateModel = AssetStateModel(
                            assetRepository = AssetRepositoryCachedImpl(assetRepository),
                            statusRepository = RobotStatusV2RepositoryImpl(),
                        ),
                        assetRepository = AssetRepositoryCachedImpl(
                            assetRepository = assetRepository
                        ),
                        helpInfoRepository = HelpInfoRepositoryImpl(context = this),
                        onboardingRepository = OnboardingRepositoryImpl(context = this),
                        activity = this,
                        argsProvider = ArgsProvider(),
                        gigyaModel = GigyaModelImpl(),
                        versionTrackerInteractor = appVersionTrackInteractor,
                    )
                    coreRef.set(appCore)
                    // Registers the AppCore with the scope manager. onDestroy clears this same
                    // instance through the appCore field, and the app-scoped providers below are
                    // looked up from appManager after this call.
                    appManager.create(appCore)
                    log("AppComponent initialized in onCreate/setContent")
                    this@ComposeHostActivity.appCore = appCore
                    appCore
                }

                appCore.FetchStoreAndSupportUrls()
                log("FetchStoreAndSupportUrls called")
                appCore.TrackScreenChange()
                appCore.StartCoreModels()
                // Handle deep links only if not starting at home
                if (startDestination != NavTab.Home) {
                    // The NavHost always starts at Home. This effect runs once after the first
                    // composition and moves from Home to the intent's destination, e.g. an intent
                    // built by createHistoryDetailsIntent.
                    LaunchedEffect(startDestination) {
                        startDestinationNavigation(startDestination, appCore)
                    }
                }

                // on intent changes
                DisposableEffect(Unit) {
                    // Only intents carrying the destination extra trigger navigation here.
                    // super.onNewIntent delivers the intent to this listener before the ASSET_ID
                    // and data handling in onNewIntent runs.
                    val onNewIntentListener = Consumer<Intent> {
                        val dest = it.toDestination()
                        if (dest != null) {
                            logRemotely("destination from onNewIntent $dest")
                            (appCore.navigationActions as NavigationActionsImpl).navigate(dest)
                        }
                    }
                    addOnNewIntentListener(onNewIntentListener)
                    // Removing the listener on dispose keeps a listener that captured this AppCore
                    // from outliving the composition.
                    onDispose { removeOnNewIntentListener(onNewIntentListener) }
                }

                // app-scoped providers
                val liveMapsProvider = remember(appCore) {
                    (appManager.appProviders().get(LiveMapsProvider::class.java)
                        ?: error("No app-scoped provider for ${LiveMapsProvider::class.java.simpleName}")) as LiveMapsProvider
                }
                // Each provider is resolved once per AppCore. A provider missing from appProviders
                // throws IllegalStateException through error(), which fails the whole composition.
                // A value of the wrong type fails the cast.
                val missionCompletionTracker = remember(appCore) {
                    (appManager.appProviders().get(MissionCompletionTracker::class.java)
                        ?: error("No app-scoped provider for ${MissionCompletionTracker::class.java.simpleName}")) as MissionCompletionTracker
                }
                val mapsStateModel = remember(appCore) {
                    (appManager.appProviders().get(MapsStateModel::class.java)
                        ?: error("No app-scoped provider for ${MapsStateModel::class.java.simpleName}")) as MapsStateModel
                }
                // listen gets the effect's scope, so listening stops when this effect leaves
                // composition or the model instance changes.
                LaunchedEffect(mapsStateModel) {
                    mapsStateModel.listen(this)
                }
                val spacesDataProvider = remember(appCore) {
                    (appManager.appProviders().get(SpacesDataProvider::class.java)
                        ?: error("No app-scoped provider for ${SpacesDataProvider::class.java.simpleName}")) as SpacesDataProvider
                }
                // Same lifetime rule as the maps model: the listener is cancelled with this
                // effect's scope.
                LaunchedEffect(spacesDataProvider) {
                    spacesDataProvider.listen(this)
                }
                // Every screen in the NavHost, including the fragment container branch, reads the
                // AppCore and providers through these locals.
                ProvideAppComponents(appCore, liveMapsProvider) {
                    val coroutineScope = rememberCoroutineScope()
                    // Under setContent this owner is normally the activity, so
                    // TakeoverAggregateModel lives in the activity's ViewModelStore and survives
                    // configuration changes. The initializer runs only when the store has no
                    // instance yet.
                    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                    val takeoverAggregateModel: TakeoverAggregateModel = viewModel(
                        viewModelStoreOwner = owner,
                        factory = viewModelFactory {
                            initializer {
                                TakeoverAggregateModel(
                                    dispatcher = Dispatchers.IO,
                                    assetStateModel = appCore.assetStateModel
                                )
                            }
                        }
                    )
                    // The state is null until fetchErrors first emits, and no alert is shown while
                    // it is null. WhileSubscribed(0) stops the upstream as soon as the
                    // lifecycle-aware collector stops below STARTED. The remember has no keys, so
                    // the StateFlow is built once per composition of this block.
                    val takeoverStateResult: Result<Set<Int>>? by remember {
                        takeoverAggregateModel.fetchErrors().stateIn(
                            coroutineScope,
                            SharingStarted.WhileSubscribed(0), null
                        )
                    }
                        .collectAsStateWithLifecycle()

                    val modifier =
                        // Annotate a modifier and descendants to include all of the children composables' resource-id
                        Modifier.semantics(mergeDescendants = true) { testTagsAsResourceId = true }

                    // Always starts at Home. Deep destinations are pushed afterwards by the
                    // start-destination effect or the new-intent listener.
                    ComposeNavHost(
                        modifier = modifier,
                        navController = navController,
                        startDestination = NavTab.Home,
                    ) {
                        if (AppUtils.isPrimeUI()) {
                            // rememberSaveable keeps the generated id across recreation. Fragments
                            // that FragmentManager restores then find a container with the same
                            // id.
                            val containerId = rememberSaveable { View.generateViewId() }
                            // Passed to setupComposeNavigation as fragmentsStacked. The container
                            // below reads it to switch between full size at alpha 1 and 0dp at
                            // alpha 0.
                            val isVisible = remember { mutableStateOf(false) }
                            // Runs once each time this branch enters composition, not on
                            // recomposition.
                            LaunchedEffect(Unit) {
                                setupComposeNavigation(
                                    host = this@ComposeHostActivity,
                                    fragmentsStacked = isVisible,
                                    fragmentContainerId = containerId,
                                    ctx = this@ComposeHostActivity,
                                    composeNavController = navController
                                )
                            }

                            val lifecycleOwner = LocalLifecycleOwner.current
                            // Adding the observer to a lifecycle that is already started delivers
                            // ON_START at once, so the providers start even when this effect is
                            // set up after the activity's onStart.
                            DisposableEffect(lifecycleOwner) {
                                val observer = LifecycleEventObserver { _, event ->
                                    when (event) {
                                        Lifecycle.Event.ON_START -> {
                                            log("ON_START: Starting LiveMapsProvider and MissionCompletionTracker")
                                            // Both starts run in one coroutine of the composition
                                            // scope, in order, and that coroutine is cancelled
                                            // when the composition leaves. ON_STOP stops both
                                            // synchronously on the lifecycle's thread.
                                            coroutineScope.launch {
                                                liveMapsProvider.start(this)
                                                missionCompletionTracker.start(this)
                                            }
                                        }

                                        Lifecycle.Event.ON_STOP -> {
                                            log("ON_STOP: Stopping LiveMapsProvider and MissionCompletionTracker")
                                            liveMapsProvider.stop()
                                            missionCompletionTracker.stop()
                                        }

                                        else -> {}
                                    }
                                }

                                lifecycleOwner.lifecycle.addObserver(observer)

                                // Remove the observer after the composable is removed
                                onDispose {
                                    lifecycleOwner.lifecycle.removeObserver(observer)
                                }
                            }

                            // Open a deeplink stored before launch, if any
                            LaunchedEffect(Unit) {
                                checkForPendingDeeplink()
                            }
                            // Fragment container, hidden and collapsed until the destination is ready
                            val containerModifier = Modifier
                                .systemBarsPadding()
                                .navigationBarsPadding()
                                .graphicsLayer { alpha = if (isVisible.value) 1f else 0f }
                            // The factory runs once per view. The view's id is containerId, so
                            // fragment transactions that name that id target this view.
                            AndroidView(
                                factory = { context ->
                                    FragmentContainerView(context).apply {
                                        id = containerId
                                    }
                                },
                                modifier = if (isVisible.value) containerModifier.fillMaxSize() else containerModifier.size(0.dp)
                            )

                            // The DisposableEffect lambda must return an onDispose result, and
                            // RemoveFragmentOnDispose's return value is used as that result.
                            DisposableEffect(LocalLifecycleOwner.current) {
                                RemoveFragmentOnDispose(this, this@ComposeHostActivity, containerId)
                            }
                        }
                    }
                    // Only a successful, non-empty result shows an alert, and only the first id in
                    // the set's iteration order is shown. For example, a set holding two ids shows
                    // just the first; a failure or an empty set shows nothing.
                    takeoverStateResult?.onSuccess { fetchErrors ->
                        if (fetchErrors.isNotEmpty()) {
                            log("compose show FullScreenAlertContent for errors: $fetchErrors")
                            FullScreenAlertContent(
                                errorId = fetchErrors.first(),
                                assetId = IRUtils.getCurrentActiveAssetId() ?: ""
                            )
                        }
                    }
                }
            }
        }

        // The permission is requested only on API 33+, only while it is not granted, and only when
        // no rationale should be shown; when a rationale is due, nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!isNotificationPermissionGranted()) {
                if (!isExplanationNeeded(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    requestNotificationPermission()
                }
            }
        }
    }

    /**
     * The app's components as this host provides them to its content, and to the Compose content of
     * the legacy screens that other activities show (see the companion's ProvideAppComponents).
     */
    @Composable
    private fun ProvideAppComponents(appCore: AppCore, liveMapsProvider: LiveMapsProvider, content: @Composable () -> Unit) =
        CompositionLocalProvider(
            LocalCoreInteraction provides coreInteraction,
            LocalAppCore provides appCore,
            LocalAppInstanceId provides System.identityHashCode(appCore),
            LocalLiveMapProvider provides liveMapsProvider,
            LocalPresenterResolver provides resolver,
            LocalScreenBuilder provides screenBuilder,
            LocalArgsProvider provides appCore.argsProvider,
            LocalAppVersionTrackInteractorProvider provides appCore.versionTrackerInteractor,
            content = content,
        )

    /**
     * Logged after super.finish(). The alive flag itself is cleared later, in onDestroy, when
     * isFinishing is true.
     */
    override fun finish() {
        super.finish()
        logRemotely("finish called, isInstanceAlive: $isInstanceAlive")
    }

    override fun onStart() {
        super.onStart()
        logRemotely("onStart called")
        // Paired with the appClose event in onStop. Leaving the app and coming back records
        // appClose and then appOpen.
        trackAnalytics("appOpen")
        legacyCoreDelegate?.onStart()
    }

    override fun onResume() {
        super.onResume()
        logRemotely("onResume called")
        // Repeating the check is harmless: once an intent's push flag extra has been removed,
        // later calls do not cache it again.
        checkForPendingPushNotification()
    }

    override fun onStop() {
        super.onStop()
        logRemotely("onStop called")
        trackAnalytics("appClose")
        legacyCoreDelegate?.onStop()
    }


    /**
     * The AppCore is released from appManager on every destroy; after a recreation the new
     * instance's composition registers a fresh one. The legacy delegate
     * and the loader's context are dropped on every destroy; onCreate installs a new loader.
     */
    override fun onDestroy() {
        super.onDestroy()
        logRemotely("onDestroy called, isFinishing: $isFinishing")
        // On a configuration-change destroy isFinishing is false, so the flag stays true for the
        // recreated instance.
        if (isFinishing) {
            isInstanceAlive = false
        }
        // Only the appCore field is cleared; coreRef keeps its value. A second destroy finds the
        // field null and does not clear anything again.
        appCore?.let {
            appManager.clear(it)
            appCore = null
        }

        legacyCoreDelegate?.onDestroy()
        legacyCoreDelegate = null
        ComposeDynamicResources.loader.appContext = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        deviceId: Int,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        // Forwards the result to AppCore's permission helper. Nothing is forwarded once onDestroy
        // has cleared the AppCore.
        appCore?.permissionHelper?.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onBackPressed() {
        // The default back behaviour runs only when coreHandleBackPressed reports the press as
        // unhandled.
        val hasHandledBackPressed = coreHandleBackPressed()
        logRemotely("onBackPressed: $hasHandledBackPressed")
        if (!hasHandledBackPressed) {
            super.onBackPressed()
        }
    }

    /**
     * Returns true when the press is consumed. With an AppFeedbackFragment or
     * FeedbackCompleteFragment on the navigator's top, and no back press in progress, it finishes
     * the active modal flow. Otherwise the top fragment may consume the press; if it does not, a
     * navigator screen is popped and the result is whether coreInteraction's back stack count was
     * above zero before the pop.
     */
    internal fun coreHandleBackPressed(): Boolean {
        val isConnectivityLost = (getNavigator()?.peekFragment() as? AppFeedbackFragment) != null
        val isFeedbackComplete = (getNavigator()?.peekFragment() as? FeedbackCompleteFragment) != null
        // A nested call (flag set) always takes this branch, even with one of the two feedback
        // fragments on top, so finishFlow is never entered twice.
        if ((isConnectivityLost || isFeedbackComplete).not() || handlingBackPressNow) {
            val fragmentHandleBackPressed = if (!handlingBackPressNow) {
                handlingBackPressNow = true

                var handled = false
                // A navigator top fragment that implements OnBackPressed takes precedence. Only
                // without one is the last visible ScriptedFragment in the support fragment manager
                // asked.
                val peekFragment = getNavigator()?.peekFragment() as? OnBackPressed

                if (peekFragment == null) {
                    val fragment = supportFragmentManager.fragments.lastOrNull {
                        it.isVisible
                    } as? ScriptedFragment
                    log("top fragment: $fragment")
                    handled = fragment?.onBackPressed() == true
                } else {
                    log("navigator fragment: $peekFragment")
                    handled = peekFragment.onBackPressed()
                }

                handlingBackPressNow = false

                handled
            } else {
                false
            }

            log("fragmentHandleBackPressed: $fragmentHandleBackPressed")
            if (fragmentHandleBackPressed) return true

            // The count is read before the pop. For example, a count of 2 pops a screen and
            // returns true. A count of 0 still calls popScreen but returns false, so onBackPressed
            // falls through to the default behaviour.
            val backStackSize = coreInteraction.backStackCount.intValue
            val hasFragment = backStackSize > 0
            log("coreHandleBackPressed: hasFragment: $hasFragment")
            getNavigator()?.let {
                it.popScreen()
            }
            return hasFragment
        } else {
            // The flag is set around finishFlow so that a back press raised during it takes the
            // first branch instead of finishing the flow again.
            handlingBackPressNow = true
            getNavigator()?.let {
                // finish the active modal flow
                it.finishFlow(getNavigator()?.activeModalFlowId ?: "")
            }
            handlingBackPressNow = false
            return true
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        logRemotely("onNewIntent from ${intent.data?.getHost()}${intent.data?.getPath()}")

        val assetId = intent.getStringExtra("ASSET_ID")
        // The mission component starts only when the asset id is present and the launch flag extra
        // is true; a missing flag counts as false.
        if (assetId != null && intent.getBooleanExtra(
                "IS_MISSION_LAUNCH_REQUESTED",
                false
            )
        ) {
            CommonUIComponentRegistry.getInstance()
                .createComponent(arrayListOf(assetId), "mission-init", "")
                .start(this)
        }

        // Every data URI except that exact account-linking path is opened; a URI with a null path
        // is opened too. The stored deeplink is cleared afterwards so checkForPendingDeeplink does
        // not open a stored link later.
        intent.data?.let { data ->
            if (!data.path.equals("/account-linking/returning/prime")) {
                val webLinksHandler = WebLinksHandler(this)

                webLinksHandler.open(data)

                // Reset the stored deeplink
                SharedDataManager.getInstance().setDeeplink(null)
            }
        }
    }

    /**
     * Caches the launch intent if the activity was launched from a push notification.
     * @see PushNotificationUtils
     */
    private fun checkForPendingPushNotification() {
        if (isLaunchedFromPushNotification()) {
            PushNotificationUtils.cacheNotificationIntent(intent)
            // Removing the flag extra keeps later calls (from onResume) from caching the same
            // intent again.
            intent.removeExtra("IS_LAUNCHED_FROM_PUSH")
        }
    }

    /**
     * Check if has to open any deeplink after complete launch.
     */
    internal fun checkForPendingDeeplink() {
        // A null or empty stored deeplink is ignored. The stored value is cleared once opened.
        SharedDataManager.getInstance().deeplink?.let { deepLink ->
            if (deepLink.isNotEmpty()) {
                log("checkForPendingDeeplink deepLink: $deepLink")
                val webLinksHandler = WebLinksHandler(this)
                webLinksHandler.open(Uri.parse(deepLink))
                SharedDataManager.getInstance().setDeeplink(null)
            }
        }
    }

    // region Notification permission for push message (Android13+ only)
    /**
     * Checks if app has notification permission granted.
     * @see android.Manifest.permission.POST_NOTIFICATIONS
     * @return true if permission granted
     */
    private fun isNotificationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests for notification permission for API 33+ devices.
     * @see android.Manifest.permission.POST_NOTIFICATIONS
     */
    private fun requestNotificationPermission() {
        // registerForActivityResult is only allowed before the activity reaches STARTED. That
        // holds here because this method's only caller is onCreate.
        val requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                log("$LOG_TAG Notification permission granted.")
            } else {
                log("$LOG_TAG Notification permission denied.")
            }
        }
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun isExplanationNeeded(context: Activity, permissionName: String): Boolean {
        // True when the user has denied before and the system suggests a rationale. In that case
        // onCreate skips the request.
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permissionName)
    }

    companion object {

        const val LOG_TAG: String = "[ComposeHostActivity]"

        /**
         * Process-wide. It is true from the first onCreate until a destroy with isFinishing true,
         * and isAlive() reports it.
         */
        @Volatile
        private var isInstanceAlive = false

        // Intent extra key holding the serialized destination.
        const val KEY_DESTINATION: String = "destination"

        // In-memory storage for temporary values.
        private val tempStorage: MutableMap<String, Any> = ConcurrentHashMap()

        internal fun log(msg: String) {
            Log.getGlobalLogger().d(LOG_TAG, msg)
        }

        internal fun logRemotely(msg: String) {
            Log.getGlobalLogger().remotely(LOG_TAG, msg, null)
        }

        /**
         * Reads the process-wide flag; it does not check whether lastHost still refers to an
         * activity.
         */
        fun isAlive(): Boolean = isInstanceAlive

        /** The host last created: the legacy screens of other activities take the app's components from it. */
        @Volatile
        private var lastHost = WeakReference<ComposeHostActivity>(null)

        /**
         * Gives [content] the app's components as the host provides them: this activity's own when it is
         * the host, else those of the host last created (the app's start opens it before other screens).
         */
        @Composable
        fun ProvideAppComponents(activity: Activity, content: @Composable () -> Unit) {
            // The given activity is used when it is a host, else the last created host. This
            // throws IllegalStateException when no host is left or when the host has not yet
            // composed an AppCore. A missing LiveMapsProvider fails the cast.
            val host = checkNotNull(activity as? ComposeHostActivity ?: lastHost.get()) { "No AppComponents provided" }
            val liveMapsProvider = host.appManager.appProviders()[LiveMapsProvider::class.java] as LiveMapsProvider
            host.ProvideAppComponents(checkNotNull(host.coreRef.get()), liveMapsProvider, content)
        }

        /**
         * The devUseMyHomeUi flag picks which home destination the intent carries.
         */
        @JvmStatic
        fun createHomeScreenIntent(context: Context): Intent =
            (if (devUseMyHomeUi) MyHomeDestination else SpaceOverviewDestination).toIntent(context)

        @JvmStatic
        fun createSpaceDetailsIntent(
            context: Context,
            assetId: String,
            map: MapStatus.SpaceDetailsReady,
            openRoutineBuilder: Boolean
        ): Intent = SpaceDetailsDestination(assetId, map, openRoutineBuilder).toIntent(context)

        @JvmStatic
        fun createScriptedNavigationIntent(context: Context, args: ScriptedNavDestination): Intent =
            args.toIntent(context)

        fun createHistoryDetailsIntent(context: Context, assetId: String, missionId: String): Intent =
            HistoryDetailsDestination(assetId, missionId).toIntent(context)

        fun createProductDetailsIntent(context: Context, assetId: String): Intent =
            RobotDetailsDestination(RobotDetailsParams(assetId)).toIntent(context)

        fun createHealthDashboardIntent(context: Context, assetId: String): Intent =
            RobotHealthDestination(assetId).toIntent(context)

        /**
         * Builds an explicit intent to this activity with the destination encoded as JSON under
         * KEY_DESTINATION. toDestination reverses it: a SpaceDetailsDestination encoded here is
         * decoded in onCreate or in the new-intent listener and navigated to.
         */
        fun Navigatable.toIntent(context: Context): Intent {
            val intent = Intent(context, ComposeHostActivity::class.java)
            intent.putExtra(KEY_DESTINATION, Json.encodeToString(Navigatable.serializer(), this))
            return intent
        }

        /** The form callers use with the destination as argument. */
        @JvmName("intentFor")
        fun toIntent(destination: Navigatable, context: Context): Intent = destination.toIntent(context)

        /**
         * Returns null when the extra is absent. A value that is not valid JSON for Navigatable
         * makes decodeFromString throw instead of returning null.
         */
        fun Intent.toDestination(): Navigatable? {
            val destination = getStringExtra(KEY_DESTINATION)
            if (destination != null) {
                return Json.decodeFromString(Navigatable.serializer(), destination)
            }
            return null
        }

        fun putTempValue(key: String, value: Any) {
            tempStorage[key] = value
        }

        /**
         * Returns null for an absent key; callers must cast the value to the type they stored.
         */
        fun getTempValue(key: String): Any? = tempStorage[key]

        fun removeTempValue(key: String) {
            tempStorage.remove(key)
        }
    }
}

/**
 * A static local: reading it outside a provider throws, and providing a new value recomposes the
 * whole provided subtree, not just the readers.
 */
val LocalCoreInteraction = staticCompositionLocalOf<CoreInteraction> {
    error("No CoreInteraction provided")
}

/**
 * Same rules as LocalCoreInteraction: it is provided by ProvideAppComponents, and reading it
 * without a provider throws.
 */
val LocalLiveMapProvider = staticCompositionLocalOf<LiveMapsProvider> {
    error("No LiveMapsProviding provided")
}

/**
 * Provided from AppCore's versionTrackerInteractor; reading it outside a provider throws.
 */
val LocalAppVersionTrackInteractorProvider = staticCompositionLocalOf<AppVersionTrackInteractor> {
    error("No AppVersionTrackInteractorProvider provided")
}
