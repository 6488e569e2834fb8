/*
 * Hosts the app's main screen flow. On creation it caches any push-notification launch intent,
 * sets up a fragment flow navigator on the fragment container, optionally sets up an OpenGL
 * renderer, then builds and starts "AppMainCoordinator" from the registry and asks for
 * notification permission. Back presses go to the top fragment first, then to the navigator's
 * screen stack, and finally finish the activity. Each resume re-checks push intents and a shared
 * pending deeplink, and shows the home screen for the current asset when no deeplink ran and prime
 * UI is on.
 */
package com.ixvetix.home

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.core.CoordinatorCompletionDelegate
import com.ixvetix.core.CoordinatorCompletionResult
import com.ixvetix.core.CoreCoordinator
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.account.SharedDataManager
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.navigation.NavigationHandlerImpl
import com.ixvetix.home.appmain.AppMainUIComponent
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.navigation.WebLinksHandler
import com.ixvetix.home.permission.PermissionHelper
import com.ixvetix.home.permission.PermissionHelperImpl
import com.ixvetix.home.util.IRUtils
import com.ixvetix.home.util.PushNotificationUtils
import com.ixvetix.home.util.RendererUtils

class AppNavigationActivity : BaseFragmentActivity(), AndroidFragmentApplication.Callbacks {
    companion object {
        const val LOG_TAG = "AppNavigationActivity"
        const val ALEXA_REDIRECT_LINK = "/account-linking/returning/prime"
    }

    private var coordinator: CoreCoordinator? = null
    private val log: ILogger = Log.getGlobalLogger()
    private val permissionHelper: PermissionHelper by lazy { PermissionHelperImpl(this) }
    /**
     * When the coordinator reports completion, this finishes the coordinator it was handed and
     * then closes the activity, whatever the result.
     */
    private val coordinatorCompletionDelegate = object : CoordinatorCompletionDelegate() {
        override fun onComplete(
            coordinator: CoreCoordinator?,
            coordinatorCompletionResult: CoordinatorCompletionResult
        ) {
            coordinator?.finish()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log.remotely(LOG_TAG, "[Platform] onCreate", null)

        checkForPendingPushNotification()
        // The layout must be set before the navigator and renderer are created, because both look
        // up R.id.fragmentContainer.
        setContentView(R.layout.activity_app_navigation)

        // A non-null saved state means the activity is being recreated, so the controller
        // refreshes its restored fragments.
        initNavigationManager(savedInstanceState != null)

        //In case the native renderer is disabled, we initialize openGL
        if (!RendererUtils.nativeRendererEnabled) {
            val fragmentContainer: ViewGroup = findViewById<ViewGroup>(R.id.fragmentContainer)
            RendererUtils.setupOpenGLRenderer(fragmentContainer)
        }

        // Runs after the navigator exists, and its navigation handler targets the same fragment
        // container.
        initCoordinator()
        requestNotificationsPermission()
    }

    private fun createAppMainMenu() {
        // The registry result is cast to AppMainUIComponent, so a component of another type here
        // would throw. A null fragment starts no flow.
        val component = CommonUIComponentRegistry.getInstance().createComponent(
            arrayListOf(""), "aspen-app-main", ""
        ) as AppMainUIComponent

        val fragment = component.getFragment()
        fragment?.let { navigator?.startFlow(it, "AppMainMenu") }
    }

    private fun initNavigationManager(isRestore: Boolean) {
        val flowNavigationController = FlowNavigationController(
            this,
            supportFragmentManager,
            R.id.fragmentContainer
        )
        if (isRestore) {
            flowNavigationController.refresh()
        }
        this.navigator = flowNavigationController
    }

    private fun initCoordinator() {
        navigationHandler =
            NavigationHandlerImpl(this, supportFragmentManager, R.id.fragmentContainer)

        //Get the app main coordinator registered in the registry
        val coordinatorFactory = RegistryService.getInstance().coordinatorFactory
        coordinator = coordinatorFactory.createCoordinator(
            "AppMainCoordinator",
            arrayListOf(""),
            "",
            coordinatorCompletionDelegate,
            navigationHandler
        )

        coordinator?.start()
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }

    private fun handleBackNavigation() {
        val fragmentNavigationController = this.navigator
        // Nothing happens when no navigator has been set.
        fragmentNavigationController?.let { navigator ->
            var consumedEvent = false
            val currentFragment = navigator.peekFragment()

            // A top fragment that is not OnBackPressed leaves consumedEvent false, so the stack is
            // popped. When the stack top is null, default back handling runs first, and popScreen
            // is still tried afterwards.
            if (currentFragment != null) {
                if (currentFragment is OnBackPressed) {
                    consumedEvent = currentFragment.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }

            if (!consumedEvent) {
                // A false result means no screen could be popped, so the activity closes.
                if (!navigator.popScreen()) {
                    finish()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        log.remotely(LOG_TAG, "[Platform] onPause", null)
    }

    override fun onResume() {
        super.onResume()
        log.remotely(LOG_TAG, "[Platform] onResume", null)

        // Runs again here as well as in onCreate. The extra is removed on the first pass, so the
        // same intent is cached only once.
        checkForPendingPushNotification()
        val deeplinkExecuted = checkForPendingDeeplink()
        if (!deeplinkExecuted && AppUtils.isPrimeUI()) {
            IRUtils.showHomeScreenForCurrentAsset(this)
        }
    }

    private fun checkForPendingPushNotification() {
        if (isLaunchedFromPushNotification()) {
            PushNotificationUtils.cacheNotificationIntent(intent)
            // Removing the flag keeps later checks of this intent from caching the notification
            // again.
            intent.removeExtra("IS_LAUNCHED_FROM_PUSH")
        }
    }

    private fun checkForPendingDeeplink(): Boolean {
        val deeplink = SharedDataManager.getInstance().getDeeplink()
        if (!deeplink.isNullOrEmpty()) {
            val webLinks = WebLinksHandler(this)
            val executed = webLinks.openSharedDeepLink(deeplink)
            // The deeplink is cleared whether or not it opened, so it is attempted only once.
            SharedDataManager.getInstance().setDeeplink(null)
            return executed
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        log.remotely(LOG_TAG, "[Platform] onDestroy", null)

        // Refreshes the navigator and ends the coordinator as the activity goes away.
        navigator?.refresh()
        coordinator?.finish()
    }

    override fun exit() {
    }

    private fun requestNotificationsPermission() {
        //only obligatory on Android 13 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request is made only when the permission is missing and no explanation is
            // needed. Otherwise nothing is asked here.
            if (!permissionHelper.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) &&
                !permissionHelper.isExplanationNeeded(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                permissionHelper.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }
}
