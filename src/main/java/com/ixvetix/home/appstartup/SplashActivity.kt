/*
 * Serves as the launcher screen. It installs the system splash, creates a splash view model
 * through the registry's factory, and sends the user to the next screen based on the completion
 * result that view model reports. onCreate builds the layout, then creates and initializes the
 * view model with startup data and any push extras, then registers the view-state observer. After
 * that, an IO coroutine stores deep links and resolves a dynamic link into the application object,
 * and only then starts the view model on the main thread. View-state changes toggle the progress
 * bar and show alerts, while completion codes choose a destination activity, some of them by
 * parsing a JSON payload. onDestroy unregisters the observer and destroys the view model under the
 * same type and scope id used to create it.
 */
package com.ixvetix.home.appstartup

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.DynamicLinksCallback
import com.ixvetix.core.FeedbackCategory
import com.ixvetix.core.FeedbackGroup
import com.ixvetix.core.PMIApplicationService
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SplashData
import com.ixvetix.core.SplashViewModel
import com.ixvetix.core.UrlDisplayType
import com.ixvetix.core.WebClientUtils
import com.ixvetix.core.platform.account.SharedDataManager
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.lifecycle.CoreViewModelCallbackDelegate
import com.ixvetix.core.platform.lifecycle.CoreViewModelCompletionCallbackDelegate
import com.ixvetix.core.platform.lifecycle.destroyCoreViewModel
import com.ixvetix.home.AccountLoginActivity
import com.ixvetix.home.AppWelcomeActivity_
import com.ixvetix.home.BaseFragmentActivity
import com.ixvetix.home.BugReportActivity_
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.RobotsFollowAccountsActivity
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.animation.GraphicLoader
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.appmain.AppMainPushNotificationHandler
import com.ixvetix.home.navigation.WebLinksHandler
import com.ixvetix.home.util.ClickLinkListener
import com.ixvetix.home.util.ClickLinkMovementMethod
import com.ixvetix.home.util.IRUtils
import com.ixvetix.home.util.IRobotPrefs_
import com.ixvetix.home.util.PushNotificationUtils
import com.ixvetix.home.util.RendererUtils
import com.ixvetix.home.util.WifiSettingsOnClickListener
import com.ixvetix.irobotui.ComposeUtil
import com.ixvetix.irobotui.util.ComposeDynamicResources
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The two callback delegates below forward view-model events to the inner classes, and those
 * classes read the viewModel field of this activity, so they only act while that field is set.
 */
class SplashActivity : BaseFragmentActivity() {
    /**
     * Carries dynamicURL from onCreate, where it is written after link resolution, to toHome,
     * where it is read back once the view model completes.
     */
    private val app = IRobotApplication_.getInstance()
    /**
     * Keeps the alert currently shown by showFullScreenAlert so the next call can dismiss it
     * first; only one alert is tracked at a time.
     */
    private var fullScreenAlertFragment: FullScreenAlertFragment? = null
    /**
     * Reported to the base class through the override below; no code in this class assigns it, so
     * the override returns false.
     */
    private var requiresAssetContent = false

    override fun getRequiresAssetContent(): Boolean {
        return requiresAssetContent
    }

    /**
     * Handed to the factory in initViewModel, so completion results come back through
     * SplashViewModelCompletionCallback.onComplete.
     */
    private val viewModelCompletionCallback: CoreViewModelCompletionCallbackDelegate =
        CoreViewModelCompletionCallbackDelegate(
            SplashViewModelCompletionCallback(),
            this
        )
    /**
     * The same instance must be passed to both registerObserver and unregisterObserver, so it is
     * held as a field rather than created per call.
     */
    private val viewModelCallback: CoreViewModelCallbackDelegate =
        CoreViewModelCallbackDelegate(SplashViewModelCallback(), this)

    /**
     * Stays null before initViewModel finishes and after destroyViewModel, which is why every use
     * goes through a null check.
     */
    @JvmField
    protected var viewModel: SplashViewModel? = null
    /**
     * Assigned in onCreate before the observer is registered, so onViewStateChanged can touch it
     * without hitting an uninitialized lateinit.
     */
    private lateinit var loadingProgress: ProgressBar

    /**
     * Whatever the bug report screen returns, coming back asks the view model to retry.
     * registerForActivityResult has to run during construction, before the activity is started,
     * which is why this is a field initializer.
     */
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel?.retryButtonPressed()
        }

    /**
     * Not tied to the lifecycle: the SupervisorJob keeps one failed child from cancelling the
     * others, and work launched here keeps running after this activity finishes.
     */
    private val handlerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate for the androidx splash screen to take over the launch
        // window.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        mLog.d(LOG_TAG, "SplashActivity onCreate")

        ComposeUtil.initComposeSettings(this)
        //setup the resource loader for the compose those that use compose resource
        ComposeDynamicResources.loader = ComposeDynamicResourceLoaderImpl(applicationContext)

        // Finish a duplicate launcher instance that is not the task root
        if (!isTaskRoot() && intent.data == null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null && intent.action == Intent.ACTION_MAIN
        ) {
            // Returning here skips the layout and the view model, so the later onDestroy finds
            // viewModel null and destroyViewModel only resets the field.
            finish()
            return
        }
        setContentView(R.layout.activity_splash)
        val layout = findViewById<ViewGroup>(R.id.splash_layout)
        RendererUtils.setupOpenGLRenderer(layout)
        loadingProgress = findViewById<ProgressBar>(R.id.loadingProgress)
        // Must run before registerObserver, because registration goes through viewModel and would
        // be skipped while it is null.
        initViewModel()
        viewModel?.registerObserver(viewModelCallback)
        //fulfill observer first, then run the rest of static logic
        lifecycleScope.launch(Dispatchers.IO) {
            val intentData = intent?.data

            mLog.d(LOG_TAG, "SplashActivity onCreate intent data: $intentData")

            if (intentData != null) {
                val urlType = WebClientUtils.getUrlDisplayType(intentData.toString())
                mLog.d(LOG_TAG, "SplashActivity onCreate defined urlType: $urlType")

                // A link is stored in SharedDataManager only when it is classified as DeepLink and
                // isPrimeUI is true. Every non-null link still goes through processDynamicLink
                // below.
                if (urlType == UrlDisplayType.DeepLink && AppUtils.isPrimeUI()) {
                    val sharedDataManager = SharedDataManager.getInstance()
                    mLog.d(
                        LOG_TAG,
                        "SplashActivity onCreate setting deeplink $intentData to SharedDataManager"
                    )
                    sharedDataManager.deeplink = intentData.toString()
                }
            }

            // Written on every launch that reaches this point, including as null when there is no
            // data or resolution fails, so toHome never sees a link from an earlier launch.
            app.dynamicURL = processDynamicLink(intentData)
            // Starting only after dynamicURL is stored ensures that a completion routed to toHome
            // reads the value resolved for this intent.
            withContext(Dispatchers.Main) {
                viewModel?.start()
            }
        }
    }

    /**
     * Left empty; push extras are instead read in initViewModel and processPushNotification.
     */
    protected override fun checkPushNotificationIntentExtraForAssetId() {
        // overridden to do nothing
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mLog.d(LOG_TAG, "SplashActivity onNewIntent")
    }

    override fun onResume() {
        super.onResume()
        mLog.d(LOG_TAG, "SplashActivity onResume")
    }

    override fun onPause() {
        super.onPause()
        GraphicLoader.clear()
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Runs for every destroy, including the early-finish case, where viewModel is still null.
        destroyViewModel()
    }

    /**
     * Returns early if a view model already exists. The require throws IllegalArgumentException
     * when no factory is registered, which aborts onCreate.
     */
    private fun initViewModel() {
        if (viewModel != null) {
            return
        }

        require(RegistryService.getInstance().viewModelFactory != null) { "View model factory doesn't exist." }

        val viewModelType = SplashViewModel.getTypeName()
        val viewModelScopeId = SPLASH_VIEW_MODEL_SCOPE
        val viewModelTag = ""
        val viewModelFactory = RegistryService.getInstance().viewModelFactory
        // The scope id here must match SPLASH_VIEW_MODEL_SCOPE, because both callbacks reject
        // changes from any other scope and destroyViewModel uses it to find the instance.
        val viewModel =
            viewModelFactory.createViewModel(
                viewModelType, viewModelScopeId,
                arrayListOf(viewModelTag), "DEFAULT_VIEW_STATE", viewModelCompletionCallback
            ) as SplashViewModel
        val pushNotificationScreenId = intent.getStringExtra("push_notification_screen_id")
        // True only for a non-empty screen id; a missing extra or "" both give false.
        val hasPushNotificationPayload = pushNotificationScreenId != null && pushNotificationScreenId.isNotEmpty()
        // Along with the other values, passes the onboarding-completed version from prefs and the
        // push flag computed above.
        val splashData = SplashData(
            8,
            IRobotPrefs_(this).onboardingCompletedVersion().get(),
            hasPushNotificationPayload
        )
        mLog.v(LOG_TAG, "initialize view model with $splashData")
        viewModel.initialize(splashData)
        val intentAssetId = intent.getStringExtra("ASSET_ID")
        val intentPushType = intent.getStringExtra("push_type")
        val intentEventId = intent.getStringExtra("event_id")
        val intentErrorId = intent.getStringExtra("error_id")
        // event_id wins when both are present; for example, with no event_id and error_id "E1",
        // pushEventId becomes "E1".
        val pushEventId = intentEventId ?: intentErrorId

        // All three values must be present, otherwise the view model is not told about the push.
        if (intentAssetId != null && intentPushType != null && pushEventId != null) {
            viewModel.handlePushNotification(intentAssetId, intentPushType, pushEventId)
        }

        // The field is set only after initialize and handlePushNotification return, so any
        // callback fired during those calls sees a null viewModel.
        this.viewModel = viewModel
    }

    /**
     * Unregisters first so no state change reaches a view model being torn down. Setting the field
     * to null makes repeat calls harmless.
     */
    private fun destroyViewModel() {
        viewModel?.let {
            it.unregisterObserver(viewModelCallback)
            val viewModelType = SplashViewModel.getTypeName()
            val viewModelScopeId = SPLASH_VIEW_MODEL_SCOPE
            destroyCoreViewModel(viewModelType, viewModelScopeId)
        }
        viewModel = null
    }

    /**
     * Turns each view-state change into UI updates: progress bar visibility, then a dialog chosen
     * by the configuration string.
     */
    private inner class SplashViewModelCallback : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            // Ignores changes while the view model is not yet assigned or already destroyed.
            val viewModel = viewModel ?: return

            // A change from another scope or type throws instead of being applied to this screen.
            require(changeId.scopeId == SPLASH_VIEW_MODEL_SCOPE) { "Invalid scope: " + changeId.scopeId }
            require(changeId.typeId == viewModel.type) { "Invalid view model type: " + viewModel.type }

            val viewState = viewModel.currentState()
            if (viewState != null) {
                // Applied for every state, even one with no configuration.
                loadingProgress.visibility =
                    if (viewState.showActivityIndicator) View.VISIBLE else View.GONE

                val configuration = viewState.configuration
                if (configuration != null) {
                    mLog.d(LOG_TAG, "[onViewStateChanged] $viewState")
                    when (configuration) {
                        "Loading" -> {
                            // Moving back to loading removes any alert shown through the base
                            // class's alertDialogFragment.
                            alertDialogFragment?.dismiss()
                        }

                        "ServiceNotAvailable" -> {
                            // Passing true makes links in the message clickable for the service
                            // case; the internet case below keeps the default of false.
                            showConnectionErrorDialog(
                                viewState.alertDialog,
                                true,
                                errorCode = viewState.errorCode
                            )
                        }

                        "InternetNotAvailable" -> {
                            showConnectionErrorDialog(
                                viewState.alertDialog,
                                errorCode = viewState.errorCode
                            )
                        }

                        "NewAppVersionAvailable", "NewAppVersionRequired" -> {
                            // Both update configurations share one dialog; the view model is told
                            // which button was pressed.
                            showNewAppVersionAvailableDialog(
                                viewState.alertDialog,
                                viewState.downloadAppUrl
                            )
                        }

                        "ConnectedToSoftAp" -> {
                            connectedToRobotSoftAp(viewState.alertDialog)
                        }

                        else -> {
                            // An unrecognized configuration is only logged and leaves the UI
                            // unchanged.
                            mLog.w(
                                LOG_TAG,
                                "[onViewStateChanged] Unknown configuration: $configuration"
                            )
                        }
                    }
                }
            }
        }

        /**
         * The positive button is forwarded to WifiSettingsOnClickListener as a BUTTON_POSITIVE
         * click on alertDialogFragment's dialog.
         */
        private fun connectedToRobotSoftAp(viewState: AlertDialogViewState) {
            showAlertDialog(viewState, {
                WifiSettingsOnClickListener(this@SplashActivity).onClick(alertDialogFragment?.dialog, DialogInterface.BUTTON_POSITIVE)
            })
        }
    }

    /**
     * Maps the view model's completion code to a navigation step; most steps end by finishing this
     * activity.
     */
    inner class SplashViewModelCompletionCallback : CoreViewModelCompletionCallback() {

        public override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // The scope and type checks run only when viewModel is set; a completion that arrives
            // during initViewModel skips them and is still handled.
            val viewModel = viewModel
            if (viewModel != null) {
                require(completionResult.scopeId == SPLASH_VIEW_MODEL_SCOPE) { "Invalid scope: " + completionResult.scopeId }
                require(completionResult.typeId == viewModel.type) { "Invalid view model type: " + viewModel.type }
            }

            // Runs on the lifecycle scope's main dispatcher so activities start on the main
            // thread, and the step is dropped if the activity is destroyed first.
            lifecycleScope.launch {
                handleCompletionResult(completionResult)
            }
        }

        fun handleCompletionResult(completionResult: CoreViewModelCompletionResult) {
            // A missing payload becomes "", so the JSON-reading branches fail to parse it and fall
            // back to navigationFailed.
            val payload: String = completionResult.payload()?.rawData() ?: ""

            mLog.d(LOG_TAG, "[onComplete] resultCode: ${completionResult.resultCode()}, payload: $payload")

            // For example, code 3 with payload {"numberOfAccounts":2} opens the follow-accounts
            // screen with numConflictingOwners 2, and any code above 6 is only logged.
            when (completionResult.resultCode()) {
                0 -> toHome()

                1 -> {
                    toLogin()
                }

                2 -> {
                    toWelcome(payload)
                }

                3 -> {
                    toConflictedRobots(payload)
                }

                4 -> {
                    toLostRobots(payload)
                }

                5 -> {
                    processPushNotification()
                }

                6 -> {
                    // Code 6 creates the registry's "blocking" component and starts it on this
                    // activity; unlike the other branches, this one does not call finish here.
                    val registry = CommonUIComponentRegistry.getInstance()
                    val component =
                        registry.createComponent(arrayListOf(""), "blocking", "")
                    component.start(this@SplashActivity)
                }

                else -> {
                    mLog.e(
                        LOG_TAG,
                        "Unhandled SplashViewModel completion: ${completionResult.resultCode()}"
                    )
                }
            }
        }

        /**
         * Both a null URL and a link the handler rejects throw inside the try, so they take the
         * same fallback to the current asset's home screen. finish is called here only after a
         * handled link.
         */
        private fun toHome() {
            val resolvedUrl = app.dynamicURL
            mLog.d(LOG_TAG, "toHome resolved URL from dynamicURL: $resolvedUrl")

            // REMEMBER: even if URL resolved successfully has been build, this does not
            // imply that the URL represents a valid iRobot link supported by the application.
            // For this reason we have to try/catch other unhandled errors

            try {
                if (resolvedUrl != null) {
                    val handler = WebLinksHandler(this@SplashActivity, "")
                    val wasHandled = handler.openDynamicURL(resolvedUrl)

                    if (!wasHandled) throw Exception("WebLinksHandler failed to resolve link")
                    finish()
                } else {
                    throw Exception("URL is resolved but null for some reasons")
                }
            } catch (e: Exception) {
                mLog.w(
                    LOG_TAG,
                    "Dynamic link could not be handled, continue normally...",
                    e
                )

                IRUtils.showHomeScreenForCurrentAsset(this@SplashActivity)
            }
        }

        private fun toLogin() {
            startActivity(AccountLoginActivity.getLoginIntent(this@SplashActivity, true))
            finish()
        }

        /**
         * For example, {"existingUser":true} opens the welcome screen with existingUser true. Bad
         * JSON or a missing or non-boolean key goes to navigationFailed instead.
         */
        private fun toWelcome(payload: String) {
            runCatching { JSONObject(payload) }
                .mapCatching { it.getBoolean("existingUser") }
                .onSuccess { existingUser ->
                    AppWelcomeActivity_.intent(this@SplashActivity).existingUser(existingUser).start()
                    finish()
                }
                .onFailure { navigationFailed("No information about onboarding: $it") }
        }

        /**
         * The conflicted-robots screen gets an empty lostRobots list so it receives no lost names
         * from this path.
         */
        private fun toConflictedRobots(payload: String) {
            runCatching { JSONObject(payload) }
                .mapCatching { it.getInt("numberOfAccounts") }
                .onSuccess { numberOfAccounts ->
                    val intent = Intent(this@SplashActivity, RobotsFollowAccountsActivity::class.java)
                        .putExtra("hasConflictedRobots", true)
                        .putExtra("numConflictingOwners", numberOfAccounts)
                        .putStringArrayListExtra("lostRobots", arrayListOf())
                    startActivity(intent)
                    finish()
                }
                .onFailure { navigationFailed("No number of conflicting robots: $it") }
        }

        /**
         * For example, {"robots":["A","B"]} gives ["A","B"]. A non-string element makes the cast
         * throw, which mapCatching turns into a failure and so into navigationFailed.
         */
        private fun toLostRobots(payload: String) {
            runCatching { JSONObject(payload) }
                .mapCatching { it.getJSONArray("robots") }
                .mapCatching { jsonArray ->
                    ArrayList<String>().apply {
                        for (i in 0 until jsonArray.length()) {
                            add(jsonArray.get(i) as String)
                        }
                    }
                }
                .onSuccess { robotNames ->
                    val intent = Intent(this@SplashActivity, RobotsFollowAccountsActivity::class.java)
                        .putStringArrayListExtra("lostRobots", robotNames)
                    startActivity(intent)
                    finish()
                }
                .onFailure { navigationFailed("No lost robots: $it") }
        }

        /**
         * Reads this activity's launch intent, the same extras initViewModel used. A null or empty
         * screen id stops here with the home-screen fallback.
         */
        private fun processPushNotification() {
            val pushNotificationScreenId = intent.getStringExtra("push_notification_screen_id")
            if (TextUtils.isEmpty(pushNotificationScreenId)) {
                navigationFailed("No push notification payload: $intent")
                return
            }
            val extraAssetId = intent.getStringExtra("ASSET_ID") ?: ""
            // For asset-specific screens, the asset from the extras must be among the service's
            // assets; if it is and differs from the active one, it becomes active before
            // navigating.
            if (PushNotificationUtils.isAssetSpecificNotification(pushNotificationScreenId)) {
                val assetInService =
                    PMIApplicationService.getInstance().assets.contains(extraAssetId)
                if (!assetInService) {
                    navigationFailed("Ignoring push for unregistered asset: $extraAssetId")
                    return
                } else if (extraAssetId != IRUtils.getCurrentActiveAssetId()) {
                    IRUtils.setCurrentActiveAssetInAppService(extraAssetId)
                }
            }

            // Only the mission-details and default branches use this class; the other branches
            // build their own intents.
            val activityForKey =
                PushNotificationUtils.getPushNotificationActivityForKey(pushNotificationScreenId)
            // Outside PrimeUI, mission details matches none of the other ids and takes the default
            // branch, which copies every extra.
            if (pushNotificationScreenId == "mission_details_activity" && AppUtils.isPrimeUI()) {
                val missionUid = intent.getStringExtra("MISSION_UID") ?: ""
                startActivityReusingComposeHost(
                    Intent(this@SplashActivity, activityForKey)
                        .putExtras(
                            ComposeHostActivity.createHistoryDetailsIntent(
                                this@SplashActivity,
                                extraAssetId,
                                missionUid
                            )
                        )
                )
            } else if (pushNotificationScreenId == "product_health") {
                startActivityReusingComposeHost(
                    ComposeHostActivity.createHealthDashboardIntent(
                        this@SplashActivity,
                        extraAssetId
                    )
                )
            } else if (pushNotificationScreenId == "product_details") {
                startActivityReusingComposeHost(
                    ComposeHostActivity.createProductDetailsIntent(
                        this@SplashActivity,
                        extraAssetId
                    )
                )
            } else if (pushNotificationScreenId == "space_details") {
                val mapUid = intent.getStringExtra("P2MAP_ID") ?: ""
                // Launched off the main thread on handlerScope; finish below runs without waiting
                // for it.
                handlerScope.launch {
                    AppMainPushNotificationHandler.processMapDirtyNotificationNavigation(
                        this@SplashActivity,
                        extraAssetId,
                        mapUid
                    )
                }
            } else {
                // Forwards every extra of the launch intent to the resolved screen.
                startActivity(
                    Intent(this@SplashActivity, activityForKey)
                        .putExtras(intent)
                )
            }
            // Reached by every branch that did not return early above.
            finish()
        }

        /**
         * When a host is alive, CLEAR_TOP with SINGLE_TOP brings that instance forward with the
         * new intent instead of stacking a second one.
         */
        private fun startActivityReusingComposeHost(targetIntent: Intent) {
            if (ComposeHostActivity.isAlive()) {
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mLog.d(LOG_TAG, "Reusing existing ComposeHostActivity instance")
            }
            startActivity(targetIntent)
        }

        /**
         * Logs and falls back to the home screen for the current asset; it does not call finish
         * itself.
         */
        private fun navigationFailed(message: String) {
            mLog.e(LOG_TAG, "Navigation failed, $message")
            IRUtils.showHomeScreenForCurrentAsset(this@SplashActivity)
        }
    }

    /**
     * The positive button retries at once. The negative button opens a bug report, and returning
     * from it triggers a retry through activityResult.
     */
    private fun showConnectionErrorDialog(
        viewState: AlertDialogViewState,
        showLinksClickable: Boolean = false,
        errorCode: Int? = null
    ) {

        showFullScreenAlert(
            viewState = viewState,
            errorCode = errorCode,
            positiveButtonPressed = {
                viewModel?.retryButtonPressed()
            },
            negativeButtonPressed = {
                val bugReportActivityIntent =
                    BugReportActivity_.intent(this@SplashActivity)
                        .defaultFeedbackGroup(FeedbackGroup.AppIssue)
                        .defaultFeedbackCategory(FeedbackCategory.AppIssueStuckOnSplashScreen)
                        .get()
                activityResult.launch(bugReportActivityIntent)
            },
            showLinksClickable = showLinksClickable
        )

        alertDialogFragment?.dialog?.findViewById<TextView>(android.R.id.message)?.apply {
            movementMethod = ClickLinkMovementMethod(object : ClickLinkListener {
                override fun onClick(url: String) {
                    startActivity(
                        WebViewActivity.createIntent(
                            this@SplashActivity,
                            url,
                            ""
                        )
                    )
                }
            })
        }
    }

    /**
     * Any previous alert is dismissed before the new one is created, and the field is replaced
     * with the new fragment.
     */
    private fun showFullScreenAlert(
        viewState: AlertDialogViewState,
        errorCode: Int? = null,
        positiveButtonPressed: () -> Unit,
        negativeButtonPressed: (() -> Unit)? = null,
        neutralButtonPressed: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null,
        showLinksClickable: Boolean = false
    ) {
        fullScreenAlertFragment?.dismiss()
        val fragment = FullScreenAlertFragment.newInstance(
            activity = this,
            errorCode = errorCode,
            viewState = viewState,
            positiveButtonPressed = positiveButtonPressed,
            negativeOrCloseButtonPressed = neutralButtonPressed,
            neutralButtonPressed = negativeButtonPressed,
            backButtonPressed = cancelAction,
            dismissAction = dismissAction,
            showLinksClickable = showLinksClickable
        )
        // showNow commits the transaction synchronously, so the fragment is shown before it is
        // stored in the field.
        fragment.showNow(supportFragmentManager, "alertDialogFragment")
        fullScreenAlertFragment = fragment
    }

    /**
     * The positive button reports the update choice, then opens the download URL; if no activity
     * can handle it, a chooser is shown. The negative button reports the skip.
     */
    private fun showNewAppVersionAvailableDialog(
        viewState: AlertDialogViewState,
        downloadUrl: String
    ) {
        showAlertDialog(viewState, {
            viewModel?.appUpdateButtonPressed()
            val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
            if (openUrlIntent.resolveActivity(packageManager) != null) {
                startActivity(openUrlIntent)
            } else {
                startActivity(Intent.createChooser(openUrlIntent, "Choose browser"))
            }
        }, {
            viewModel?.skipAppUpdateButtonPressed()
        })
    }

    /**
     * Returns null right away for a missing URI. Otherwise it suspends until the handler calls
     * back: success resumes with the resolved URL, which may be null, and failure resumes with
     * null.
     */
    private suspend fun processDynamicLink(originalUri: Uri?): String? {
        mLog.d(LOG_TAG, "Processing received dynamic link: $originalUri")
        if (originalUri == null) {
            return null
        }
        return suspendCoroutine { continuation ->
            val callback = object : DynamicLinksCallback() {
                override fun onSuccess(resolvedUrl: String?) {
                    mLog.d(LOG_TAG, "Link processed! Resolved URL: $resolvedUrl")
                    val analytics = AnalyticsSubsystem.getInstance()
                    val properties = PropertyBuilder.create()
                    // A null resolved URL is recorded as an empty string in the analytics event.
                    properties.addString("provisioning link", resolvedUrl.orEmpty())
                    analytics.trackPropertyEvent("provisioning qr code scanned", properties)
                    continuation.resume(resolvedUrl)
                }

                override fun onFailure(originalUrl: String?, error: String?) {
                    mLog.w(LOG_TAG, "Failed to fetch dynamic link, continue normally...", error ?: "")
                    continuation.resume(null)
                }
            }
            val dynamicLinksHandler = RegistryService.getInstance().applicationUIService
                .serviceData.platformManager.dynamicLinksHandler
            mLog.w(LOG_TAG, "trying to getDeepLinkURL from dynamicLinksHandler")
            dynamicLinksHandler.getDeepLinkURL(callback, originalUri.toString())
        }
    }

    companion object {
        /**
         * Shared by view-model creation, destruction and the scope checks in both callbacks, so
         * all of them address the same instance.
         */
        private const val SPLASH_VIEW_MODEL_SCOPE = "SplashViewModelScope"

        private const val LOG_TAG = "SplashActivity"
    }
}
