/*
 * Turns completion results from a per-asset global message view model into on-screen reactions:
 * alerts, modal flows, activities, toasts and other UI components. start discards any view model
 * left under this component's scope id, creates a fresh one with the completion callback,
 * registers an observer and initializes it. finish undoes each of those steps and clears the
 * asset's cooldown entry. Each completion result goes through ViewModelCompletionCallback, which
 * filters by scope id, needs a live Activity, drops a repeated result code and then dispatches on
 * the integer code. start must run before any method that touches the lateinit view model.
 */
package com.ixvetix.home.appmain.globalmessaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvetix.common.ui.extensions.doThisOnceWhen
import com.ixvetix.common.ui.navigation.stack.FlowTransitionStyle
import com.ixvetix.common.ui.navigation.stack.ModalFlowRootFragment
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.utils.navigationBarHeight
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GlobalMessageViewModel
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.ModalInfoViewState
import com.ixvetix.core.PMIApplicationService
import com.ixvetix.core.RegistryService
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.RebootRobotFragment
import com.ixvetix.home.ResetTableViewActivity
import com.ixvetix.home.coaching.FeedbackCompleteFragment
import com.ixvetix.home.coaching.appreview.AppFeedbackFragment
import com.ixvetix.home.coaching.forcedmappingrun.MappingRunLoadingFragment
import com.ixvetix.home.coaching.forcedmappingrun.ShowForcedMappingFragment
import com.ixvetix.home.coaching.mapcopy.MapCopyMessageFragment
import com.ixvetix.home.coaching.scriptednavigation.day1onboarding.Day1OnboardingActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.dialogs.FullscreenInfoDialogFactory
import com.ixvetix.home.extensions.formattedString
import com.ixvetix.home.fragments.HalfScreenModalFragment
import com.ixvetix.home.interfaces.GlobalMessageViewDelegate
import com.ixvetix.home.util.IRUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Both constructor arguments are passed unchanged to BaseUIComponent.
 */
class GlobalMessageUIComponent
    (assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {
    companion object {
        /**
         * Prefix of the view model scope id. getFinalScopeId appends the asset id to it, and the
         * same id is handed to fragments that need this view model.
         */
        const val GLOBAL_MESSAGE_VIEW_MODEL_SCOPE = "GlobalMessageViewModelScope"
        /**
         * Volatile because it is written from the clearing callback on the main looper and
         * read from completion callbacks.
         */
        @Volatile
        var lastMessage: Any? = null

        // Clears lastMessage after the duplicate window. Only one clear is pending at a time.
        private val clearLastMessageHandler = Handler(Looper.getMainLooper())
        /**
         * The handler is bound to the main looper, so this null write always runs on the main
         * thread. Because it lives in the companion, one pending clear serves every instance and
         * every asset.
         */
        private val clearLastMessage = Runnable { lastMessage = null }

        // Cooldown for the missing connection checklist alert.
        // Keyed by asset ID for per-device cooldown tracking.
        private const val MISSING_CONNECTION_CHECKLIST_COOLDOWN_MS = 2 * 60 * 1000L
        /**
         * Last time the checklist alert was shown, in epoch milliseconds per asset id. The map is
         * shared by all instances and is only touched inside synchronized blocks on the map
         * itself. finish removes the entry, so a restarted component starts with no cooldown.
         */
        private val missingConnectionChecklistLastShown = mutableMapOf<String, Long>()
    }

    // Set only in start. Reading it earlier throws UninitializedPropertyAccessException, so
    // setEventDelegate, resume, pause and dismissNewContentToast all depend on start having run.
    lateinit var globalMessageViewModel : GlobalMessageViewModel
    // Held weakly so the toast presenter is not kept alive by this component. Branches 23 and 31
    // do nothing when it is unset or has been collected.
    var globalMessageViewDelegateRef: WeakReference<GlobalMessageViewDelegate>? = null
    // The same instance is passed to createViewModel. Its onComplete rejects results whose scope
    // id differs from this component's.
    private val viewModelCompletionCallback = ViewModelCompletionCallback()
    // No-op observer. start registers this exact object and finish unregisters the same object, so
    // the two calls pair up.
    private val viewModelCallback = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {}
    }

    // Example: for asset id "abc" this returns "GlobalMessageViewModelScope-abc", which keeps one
    // view model per asset.
    private fun getFinalScopeId(): String {
        return "$GLOBAL_MESSAGE_VIEW_MODEL_SCOPE-${mAssetId}"
    }

    // Android log tags are limited to 23 characters.
    private fun logTag(name: String): String {
        // Example: a 30-character class name keeps only its first 23 characters. Names of 23
        // characters or fewer are returned as they are.
        return if (name.length > 23) name.substring(0, 23) else name
    }

    // Destroying first means any view model registered under the same scope id by an earlier start
    // is dropped before the new one is created. Throws IllegalArgumentException when the factory
    // is missing or the created object is not a GlobalMessageViewModel.
    override fun start(context: Context) {
        super.start(context)
        registerBroadcast()
        val service = RegistryService.getInstance()
        val viewModelFactory = service.viewModelFactory ?: throw IllegalArgumentException("View model factory doesn't exist.")
        viewModelFactory.destroyViewModel(GlobalMessageViewModel.getTypeName(), getFinalScopeId())
        val viewModel = viewModelFactory.createViewModel(GlobalMessageViewModel.getTypeName(), getFinalScopeId(), mAssetIds, "DEFAULT_VIEW_STATE", viewModelCompletionCallback)
                as? GlobalMessageViewModel ?: throw IllegalArgumentException("Cannot create global message view model.")
        globalMessageViewModel = viewModel
        globalMessageViewModel.registerObserver(viewModelCallback)
        globalMessageViewModel.initialize()
    }


    // Reverses start: broadcasts, observer and view model are released, then the asset's cooldown
    // entry is removed under the map's lock.
    override fun finish() {
        super.finish()
        unregisterBroadcast()
        globalMessageViewModel.unregisterObserver(viewModelCallback)
        RegistryService.getInstance().viewModelFactory.destroyViewModel(GlobalMessageViewModel.getTypeName(), getFinalScopeId())
        synchronized(missingConnectionChecklistLastShown) {
            missingConnectionChecklistLastShown.remove(mAssetId)
        }
    }

    // Also forwards the delegate to the view model, with this component as the source. This needs
    // start to have run first.
    override fun setEventDelegate(eventDelegate: UIComponentEventDelegate?) {
        super.setEventDelegate(eventDelegate)
        globalMessageViewModel.setComponentEventDelegate(this, eventDelegate)
    }

    // Starts Do Not Disturb monitoring in the view model. pause is the matching stop.
    fun resume() {
        globalMessageViewModel.startDoNotDisturbMonitoring()
    }

    fun pause() {
        globalMessageViewModel.stopDoNotDisturbMonitoring()
    }

    fun dismissNewContentToast() {
        globalMessageViewModel.dismissNewContentMessage()
    }

    // Starts the onboarding activity with ASSET_ID and SKU extras. SKU may be null when no
    // argument is given.
    private fun showDay1Onboarding(sku: String? = null) {
        val intent = Intent(context, Day1OnboardingActivity::class.java)
        intent.putExtra("ASSET_ID", mAssetId)
        intent.putExtra("SKU", sku)
        context?.startActivity(intent)
    }

    // Broadcasts registered in start arrive here and are ignored.
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {

    }

    // Non-empty args are spread into the formatted lookup. For example, args ["3"] becomes
    // getFormattedString(context, id, "3"). Null or empty args fall back to the plain string
    // lookup.
    private fun getStringFromDescriptor(context: Context, descriptor: LocalizedStringDescriptor): String {
        return if (descriptor.args != null && descriptor.args?.isNotEmpty() == true)
            DynamicResourcesUtils.getFormattedString(context, descriptor.id, *descriptor.args?.toTypedArray()!!)
        else
            DynamicResourcesUtils.getString(context, descriptor.id)
    }

    // The dialog is not cancelable, so the user must press a button. Each button reports its
    // choice to the view model. Only the neutral button cancels the dialog explicitly.
    private fun showPreAppReviewAlert() {
        val context = context ?: run {
            mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
            return
        }
        AlertDialog.Builder(context)
            .setMessage(R.string.rating_message)
            .setTitle(R.string.rating_title)
            .setPositiveButton(R.string.yes) { _, _ -> globalMessageViewModel.preAppReviewYesPressed() }
            .setNegativeButton(R.string.no) { _, _ -> globalMessageViewModel.preAppReviewNoPressed() }
            .setNeutralButton(R.string.not_now) { dialog, _ ->
                globalMessageViewModel.preAppReviewNotNowPressed()
                dialog.cancel()
            }
            .setCancelable(false)
            .show()
    }

    // Cuts the package name at the first ".beta". For example, "x.y.beta" becomes "x.y", so the
    // store page opened is the one for the non-beta package.
    private fun showAppReviewAlert() {
        val context = context ?: run {
            mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
            return
        }
        context.packageName.let {
            // Find if current app running is the beta version
            val indexOfBetaTest = it.indexOf(".beta")
            val noBetaTestPackageName = if (indexOfBetaTest == -1) it
                                        else it.substring(startIndex = 0, endIndex = indexOfBetaTest)
            // Go to the store with the correct url
            context.goToStoreUsing(noBetaTestPackageName)
        }
    }

    // Submit runs the view model call on Dispatchers.Default in GlobalScope, so it is not tied to
    // this component's lifecycle. Dismissing the modal reports the cancel and then finishes the
    // current flow.
    private fun showAppReviewFeedback() {
        val context = context ?: run {
            mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
            return
        }
        val view = AppFeedbackFragment.newInstance(mAssetId)

        view.submitAction = {
            GlobalScope.launch(Dispatchers.Default) {
                globalMessageViewModel.appReviewFeedbackSubmitPressed(it)
            }
        }
        this@GlobalMessageUIComponent.navigator?.showModalFlow(view, "AppReview", 0, 0, ModalFlowRootFragment.Position.BOTTOM, context.getString(R.string.app_feedback_title), null, { globalMessageViewModel.appReviewFeedbackCancelPressed()
            this@GlobalMessageUIComponent.navigator?.finishCurrentFlow()
        }, null, context.getString(R.string.app_feedback_title))
    }

    // The current flow is finished before the completion sheet opens under the same "AppReview"
    // id. The sheet's height is the survey dimension plus the navigation bar height.
    private fun showAppReviewFeedbackComplete() {
        val context = context ?: run {
            mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
            return
        }
        this@GlobalMessageUIComponent.navigator?.finishCurrentFlow()
        this@GlobalMessageUIComponent.navigator?.showModalFlow(FeedbackCompleteFragment.newInstance(), "AppReview", 0, (dimensionPixelSize(context, R.dimen.mission_survey_custom_height) + context.navigationBarHeight()), ModalFlowRootFragment.Position.BOTTOM, "", null, {
            this@GlobalMessageUIComponent.navigator?.finishCurrentFlow()
        })
    }

    // Tries the market scheme first. When no activity resolves it, the store's web page for the
    // same package is opened instead.
    private fun Context.goToStoreUsing(packageName: String) {
        this.apply {
            val intent = Intent(Intent.ACTION_VIEW).setData(
                    Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                // if Google Play is not installed then open the rating page in a browser
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    // Uses context!!, so it throws when no context is attached. The row shows the asset name as
    // its heading, the Do Not Disturb time as its body and a tinted icon, and a tap is reported to
    // the view model.
    private fun createDoNotDisturbBanner(assetName: String, doNotDisturbTime: String): SelectableRowComponent {
        return SelectableRowComponent(this.context!!).also {
            it.updateBannerHeader(assetName)
            it.updateBannerTime(doNotDisturbTime)
            it.setStartImage(it.context.generateDoNotDisturbIcon())
            it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.background_accent))
            it.setOnClickListener { globalMessageViewModel.activeDNDBannerPressed() }
        }
    }

    // Returns the receiver so the banner setters can be chained.
    private fun SelectableRowComponent.updateBannerHeader(assetName: String): SelectableRowComponent {
        this.headingText = assetName
        this.setHeadingTextStyle(R.style.TextStyle_Compact_Heavy_White)
        return this
    }

    // Returns the receiver for chaining, like updateBannerHeader.
    private fun SelectableRowComponent.updateBannerTime(dndTime: String): SelectableRowComponent {
        this.bodyText = dndTime
        this.setBodyTextStyle(R.style.TextStyle_Compact_White)
        return this
    }

    // Loads the image named "do_not_disturb", wraps it with this context's resources and tints it
    // white.
    private fun Context.generateDoNotDisturbIcon(): BitmapDrawable {
        return DynamicResourcesUtils.getImage(this, "do_not_disturb").let {
            val dndIcon = BitmapDrawable(this.resources, it)
            dndIcon.setTint(ContextCompat.getColor(this, R.color.white_highlighted))
            dndIcon
        }
    }

    // Only the positive button notifies the view model. Dismiss just cancels the dialog and
    // reports nothing.
    private fun showLimitExceededAlert()
    {
        val context = context ?: run {
            mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
            return
        }
        AlertDialog.Builder(context)
            .setMessage(R.string.robot_limit_exceeded_description)
            .setTitle(R.string.robot_limit_exceeded_title)
            .setPositiveButton(R.string.go_to_factory_reset) { _, _ -> globalMessageViewModel.limitExceededGoToFactoryResetPressed() }
            .setNeutralButton(R.string.dismiss) { dialog, _ -> dialog.cancel() }
            .setCancelable(false)
            .show()
    }

    // The asset's name from its settings service is placed in the message. The dialog has no
    // cancel path, so the user must choose reboot or re-add.
    private fun showNotOwnedDetectedAlert()
    {
        val context = context ?: run {
            mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
            return
        }
        val settingsService = RegistryService.getInstance().getSettingsUIService(mAssetId)
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.not_owned_detected_alert, settingsService.serviceData.name))
            .setPositiveButton(R.string.reboot_robot_button) { _, _ -> globalMessageViewModel.goToRebootPressed() }
            .setNegativeButton(R.string.robot_re_add_pop_up) { _, _ -> globalMessageViewModel.goToReAddPressed() }
            .setCancelable(false)
            .show()
    }

    private fun showGuidedMapFlow() {

    }

    private fun showGuidedMapFlowIntroRobotBehavior() {

    }

    // The fragment receives this component's scope id, so it works against the same view model
    // scope.
    private fun showMapCopyMessage() {
        val fragment = MapCopyMessageFragment.newInstance(mAssetId, viewModelScopeId = getFinalScopeId())
        this@GlobalMessageUIComponent.navigator?.startFlow(fragment, "MapCopyMessage")
    }

    private fun showMapCopy() {

    }

    private fun showMappingRunLoading() {
        val fragment = MappingRunLoadingFragment.newInstance()
        this@GlobalMessageUIComponent.navigator?.startFlow(fragment, "MappingRunLoading")
    }

    // Creates and starts a "customize-map" component with the given payload. Nothing happens when
    // no context is attached.
    private fun startCustomization(payload: String) {
        val context = context
        if (context != null) {
            CommonUIComponentRegistry.getInstance()
                    .createComponent(mAssetIds, "customize-map", payload)
                    .start(context)
        }
    }

    // If the loading flow is the active one, it is finished first, so the intro takes its place
    // instead of stacking above it.
    private fun showForcedMappingRunIntro(isGuidedMapFlow: Boolean) {
        if (this@GlobalMessageUIComponent.navigator?.activeFlowId == "MappingRunLoading") {
            this@GlobalMessageUIComponent.navigator?.finishCurrentFlow()
        }
        val fragmentToShow = ShowForcedMappingFragment.newInstance(mAssetId, viewModelScopeId = getFinalScopeId(),
                isGuidedMapFlow = isGuidedMapFlow)
        this@GlobalMessageUIComponent.navigator?.startFlow(fragmentToShow, "ForcedMappingRun", FlowTransitionStyle.SLIDE_IN)
    }

    // Re-add and remove both go to the view model. The title includes the asset's name.
    private fun showAssetManualResetDetectedAlert()
    {
        val context = context ?: run {
            mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
            return
        }
        val settingsService = RegistryService.getInstance().getSettingsUIService(mAssetId)
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.manual_reset_detected_robot_alert_title, settingsService.serviceData.name))
            .setMessage(R.string.manual_reset_detected_robot_alert_message)
            .setPositiveButton(R.string.robot_re_add_pop_up) { _, _ -> globalMessageViewModel.goToReAddPressed() }
            .setNegativeButton(R.string.remove_robot_statement) { _, _ -> globalMessageViewModel.removeAssetButtonPressed() }
            .setCancelable(false)
            .show()
    }

    // Needs the context to be an Activity. Pressing OK shows the home screen for the current asset
    // and then finishes this activity.
    private fun showAssetRemovedAlert() {
        val context = context as Activity? ?: run {
            mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
            return
        }
        val settingsService = RegistryService.getInstance().getSettingsUIService(mAssetId)
        AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.removed_message, settingsService.serviceData.name))
                .setPositiveButton(R.string.ok) { _, _ ->
                    IRUtils.showHomeScreenForCurrentAsset(context)
                    context.finish()
                }
                .setCancelable(false)
                .show()
    }

    // Shows the payload text as the message. OK simply cancels the dialog.
    private fun showMissingConnectionChecklistFieldsAlert(msg: String) {
        val context = context ?: run {
            mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
            return
        }
        AlertDialog.Builder(context)
                .setMessage(msg)
                .setTitle("Robot not ready due to")
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.cancel()
                }
                .setCancelable(false)
                .show()
    }

    // Both the primary and the dismiss button finish the current flow. The flow slides up over a
    // fully transparent background.
    private fun showLiveViewEndedView(context: Context, viewState: ModalInfoViewState) {
        val headerText = viewState.headerText
        val bodyText = viewState.bodyText
        val imageId = viewState.imageId
        val primaryText = viewState.primaryButtonTextId
        val modalFragment = HalfScreenModalFragment.newInstance(
                headerText = headerText,
                descriptionText = bodyText,
                imageId = imageId,
                primaryButtonText = context.formattedString(primaryText),
                listener = object : HalfScreenModalFragment.OnClickListener {
                    override fun onPrimaryButtonClicked() {
                        navigator?.finishCurrentFlow()
                    }

                    override fun onSecondaryButtonClicked() {
                        // No-op
                    }

                    override fun onDismissButtonClicked() {
                        navigator?.finishCurrentFlow()
                    }
                })
        navigator?.apply {
            startFlow(modalFragment, "HomeMonitoringLiveViewEnded",
                    FlowTransitionStyle.SLIDE_UP, null, R.color.fully_transparent)
        }
    }

    // Ignores null results and results from other scopes, since their scope id never equals
    // getFinalScopeId().
    inner class ViewModelCompletionCallback : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            mLog.d(logTag(ViewModelCompletionCallback::class.java.simpleName), "onComplete: called")
            if (completionResult?.scopeId != getFinalScopeId()) {
                return
            }
            onGlobalMessageComplete(completionResult)
        }

        /**
         * Every branch below needs a live Activity, so a missing, non-Activity, destroyed or
         * finishing context ends handling before anything is shown.
         */
        private fun onGlobalMessageComplete(completionResult: CoreViewModelCompletionResult?) {
            val context = context as Activity? ?: run {
                mLog.e(logTag(javaClass.simpleName), "Receive global message on an invalid context.")
                return
            }
            if (context.isDestroyed || context.isFinishing) {
                mLog.e(logTag(ViewModelCompletionCallback::class.java.simpleName), "Activity is Destroyed or isFinishing")
                return
            }
            completionResult?.apply {
                scopeId == getFinalScopeId()
                typeId == globalMessageViewModel.type
                // Set only by branch 25. It lets the alert be shown after the map lock has been
                // released.
                var shouldShowMissingChecklist = false
                // lastMessage is shared across all instances, so the same code from another asset
                // within the window is dropped too. Example: code 8 at 0 ms is handled. Code 8 at
                // 500 ms returns before the timer is touched, so the window is not extended. At
                // 1000 ms lastMessage is cleared, and code 8 at 1200 ms is handled again. A
                // different code in between replaces lastMessage and restarts the timer.
                if (resultCode() == lastMessage as? Int) {
                    mLog.d(logTag(CoreViewModelCompletionResult::class.java.simpleName), "onComplete: Same message received, skipping $mAssetId, lastMessage: $lastMessage")
                    return
                }
                lastMessage = this.resultCode()
                // The last result code is cleared one second after the latest message, on the main
                // looper. The same code arriving again within that second is dropped, and after
                // that it is handled again.
                clearLastMessageHandler.removeCallbacks(clearLastMessage)
                clearLastMessageHandler.postDelayed(clearLastMessage, 1000)
                // The when yields a component name or null. Only code 5, when its activity is
                // already resumed, yields a name, which the trailing apply then starts.
                val classToCreate = when (this.resultCode()) {
                    // The mission survey runs only when no modal flow is active and the active
                    // flow is "app-main". If the activity is not an IRobotBaseActivity, the whole
                    // apply block ends here.
                    5 ->
                        // Mission survey
                        if (navigator?.activeModalFlowId == null
                                && navigator?.activeFlowId == "app-main") {
                            // First, let's make sure that we can access the activity's lifecycle, we need it later.
                            val lifecycle = (context as? IRobotBaseActivity)?.lifecycle
                                ?: return@apply

                            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                                // If the activity is already RESUMED, launch the UI component now.
                                "mission-survey"
                            } else {
                                // Otherwise, launch the UI component only once the activity is resumed.
                                lifecycle.addObserver(object : LifecycleEventObserver {
                                    // Fires on every lifecycle change until the first one seen in
                                    // the RESUMED state. It removes itself, then creates the
                                    // component directly because the dispatch path below has
                                    // already returned.
                                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                        if (source.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                            // Deregister oneself as we don't need these updates anymore.
                                            source.lifecycle.removeObserver(this)

                                            // Conditions are now favorable: launch the UI component for real.
                                            CommonUIComponentRegistry.getInstance()
                                                    .createComponent(mAssetIds, "mission-survey", payload()?.rawData() ?: "")
                                                    .start(context)
                                        }
                                    }
                                })
                                // Do not run any other logic; it will be handled later with the observer.
                                return@apply
                            }
                        }
                        else null
                    18 -> {
                        PMIApplicationService.getInstance().getAsset(mAssetId).assetInfo
                        null
                    }
                    // Opens the Do Not Disturb list component with an empty payload.
                    12 -> {
                        CommonUIComponentRegistry.getInstance()
                                .createComponent(mAssetIds, "do-not-disturb-list", "")
                                .start(context)
                        null
                    }
                    // The location error dialog comes from the factory and is shown through the
                    // navigator.
                    6 -> {
                        val dialog = FullscreenInfoDialogFactory.createLocationAccessErrorDialog(context, mAssetId)
                        navigator?.showDialog(dialog)
                        null
                    }
                    8 -> {
                        showPreAppReviewAlert()
                        null
                    }
                    9 -> {
                        showAppReviewAlert()
                        null
                    }
                    10 -> {
                        showAppReviewFeedback()
                        null
                    }
                    11 -> {
                        showAppReviewFeedbackComplete()
                        null
                    }
                    14 -> {
                        showLimitExceededAlert()
                        null
                    }
                    15 -> {
                        // navigate to the robot's reset table view
                        val intent = Intent(context, ResetTableViewActivity::class.java)
                        intent.putExtra("ASSET_ID", mAssetId)
                        // The current activity is finished after the reset screen starts, so it is
                        // removed from the back stack.
                        context.startActivity(intent)
                        context.finish()
                        null
                    }
                    16 -> {
                        showNotOwnedDetectedAlert()
                        null
                    }
                    17 -> {
                        // Opens the reboot flow for this asset.
                        val rebootRobotFragment = RebootRobotFragment.newInstance(assetId = this@GlobalMessageUIComponent.mAssetId)
                        this@GlobalMessageUIComponent.navigator?.startFlow(rebootRobotFragment, "RebootRobot")
                        null
                    }
                    19 -> {
                        showMapCopyMessage()
                        null
                    }
                    20 -> {
                        showMapCopy()
                        null
                    }
                    21 -> {
                        showAssetManualResetDetectedAlert()
                        null
                    }
                    22 -> {
                        showAssetRemovedAlert()
                        null
                    }
                    23 -> {
                        // Reads the toast descriptor from the view model's current state and
                        // resolves its message. A null descriptor or a missing delegate shows
                        // nothing.
                        globalMessageViewModel.currentState().toastDescriptor?.apply {
                            val msg = getStringFromDescriptor(context, this.message)
                            globalMessageViewDelegateRef?.get()?.presentToast(mediaDescriptor, msg, requesterComponent)
                        }
                        null
                    }
                    24 -> {
                        showGuidedMapFlow()
                        null
                    }
                    25 -> {
                        // Example: lastShown defaults to 0, so the first alert at any time passes
                        // and records now. A second alert 60 000 ms later is suppressed, since 60
                        // 000 < 120 000. One at 125 000 ms is shown. The check and the write share
                        // one lock, so two callers cannot both pass. The dialog itself is shown
                        // after the lock is released.
                        val now = System.currentTimeMillis()
                        synchronized(missingConnectionChecklistLastShown) {
                            val lastShown = missingConnectionChecklistLastShown[mAssetId] ?: 0L
                            if (now - lastShown >= MISSING_CONNECTION_CHECKLIST_COOLDOWN_MS) {
                                missingConnectionChecklistLastShown[mAssetId] = now
                                shouldShowMissingChecklist = true
                            } else {
                                mLog.d(logTag(CoreViewModelCompletionResult::class.java.simpleName),
                                    "TO_MISSING_CONNECTION_CHECKLIST_FIELDS suppressed for $mAssetId due to active cooldown")
                            }
                        }
                        if (shouldShowMissingChecklist) {
                            showMissingConnectionChecklistFieldsAlert(this.payload()?.rawData() ?: "")
                        }
                        null
                    }
                    31 -> {
                        // Asks the delegate to dismiss the current toast, if one is present.
                        globalMessageViewDelegateRef?.get()?.dismissToast()
                        null
                    }
                    32 -> {
                        (context as? IRobotBaseActivity)?.doThisOnceWhen(Lifecycle.Event.ON_RESUME) {
                            showDay1Onboarding("4826446")
                        }
                        globalMessageViewModel.markAuroraOnboardingSeen()
                        null
                    }
                    33 -> {
                        // Opens the forced mapping intro as a standard run. Code 34 is the same
                        // flow with the guided flag set.
                        showForcedMappingRunIntro(isGuidedMapFlow = false)
                        null
                    }
                    34 -> {
                        showForcedMappingRunIntro(isGuidedMapFlow = true)
                        null
                    }
                    35 -> {
                        showGuidedMapFlowIntroRobotBehavior()
                        null
                    }
                    36 -> {
                        showMappingRunLoading()
                        null
                    }
                    37 -> {
                        // Customization starts only while the app is in the foreground. Otherwise
                        // this code is consumed and nothing happens.
                        if (IRUtils.getIRobotApp()?.isAppForegrounded == true) {
                            startCustomization(payload()?.rawData() ?: "")
                        }
                        null
                    }
                    38 -> {
                        // Closes the loading flow by its id. Code 39 closes the forced mapping
                        // flow in the same way.
                        this@GlobalMessageUIComponent.navigator?.finishFlow("MappingRunLoading")
                        null
                    }
                    39 -> {
                        this@GlobalMessageUIComponent.navigator?.finishFlow("ForcedMappingRun")
                        null
                    }
                    else ->
                        null
                }.apply {
                    // A null or empty name returns from onGlobalMessageComplete, because apply is
                    // inline. Any other name is created and started with the result's raw payload,
                    // or an empty string when there is none.
                    if (this.isNullOrEmpty()) {
                        return
                    }
                    CommonUIComponentRegistry.getInstance()
                            .createComponent(mAssetIds, this, payload()?.rawData() ?: "")
                            .start(context)
                }
            }
        }
    }
}
