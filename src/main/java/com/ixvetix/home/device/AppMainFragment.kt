/*
 * Builds the home dashboard screen in code: a banner slot, a header row with the new-mission
 * button and spotlight hint, a device selector and a device manager, each placed in its own
 * container. An AppMainViewModel, looked up or created per scopeId, drives the screen through
 * ViewModelCallback; when its Ready state names a new active asset, onAssetChange rebuilds the
 * asset-specific pieces. A ContextualMessageViewModel is re-created for each asset and is told
 * which screen is on top through onScreenChanged. Callbacks from the child dashboard report
 * scrolling, banners, toasts and item counts, which fade the header and trigger a pending
 * push-notification check.
 */
package com.ixvetix.home.device

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.dashboard.DashboardStateListener
import com.ixvetix.common.ui.dashboard.ScrollDirection
import com.ixvetix.common.ui.extensions.doThisAlwaysWhen
import com.ixvetix.common.ui.extensions.getScreenTag
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.extensions.isRTLLayout
import com.ixvetix.common.ui.extensions.logTag
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.navigation.stack.OnScreenChangeListener
import com.ixvetix.common.ui.utils.SingleClickHelper
import com.ixvetix.common.ui.utils.getLargeMargin
import com.ixvetix.common.ui.utils.getNormalMargin
import com.ixvetix.common.ui.utils.getSmallMargin
import com.ixvetix.common.ui.utils.getXxSmallMargin
import com.ixvetix.common.ui.view.AnimatedToast
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.AppMainViewModel
import com.ixvetix.core.AppMainViewState
import com.ixvetix.core.Assembler
import com.ixvetix.core.ContextualMessageViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.ImageLabelDescriptor
import com.ixvetix.core.PMIApplicationService
import com.ixvetix.core.RegistryService
import com.ixvetix.core.ResourceDescriptor
import com.ixvetix.core.SkuType
import com.ixvetix.core.SkuUtils
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.base.BaseUIComponentFragment
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.appmain.AppMainPushNotificationHandler
import com.ixvetix.home.appmain.debug.AppMainDebugFragment
import com.ixvetix.home.appmain.globalmessaging.GlobalMessageUIComponent
import com.ixvetix.home.appmain.navigation.contextualMessageParentScreens
import com.ixvetix.home.appmain.robotselector.RobotSelectorFragment
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.interfaces.GlobalMessageViewDelegate
import com.ixvetix.home.util.IRUtils
import java.lang.ref.WeakReference

/**
 * Main screen hosting the device selector, the device manager and the new mission button.
 */
class AppMainFragment : BaseUIComponentFragment(), DashboardStateListener, HeaderNavigationController,
    GlobalMessageViewDelegate, OnScreenChangeListener {
    companion object {
        /**
         * isSojourn defaults to false; when true the device selector and spotlight are never
         * shown, toasts are suppressed and the new-mission button sits at the bottom of the
         * screen.
         */
        fun newInstance(scopeId: String, isSojourn: Boolean = false): AppMainFragment =
            AppMainFragment().apply {
                this.scopeId = scopeId
                this.isSojourn = isSojourn
            }
    }

    private val logger: ILogger = Log.getGlobalLogger()
    /**
     * Key passed to the view model factory and to child fragments, so the screen and its children
     * share one scoped view model.
     */
    private var scopeId by FragmentArgumentDelegate<String>()

    /**
     * Asset the UI was last built for; compared with each Ready state so the asset switch work
     * runs only when it changes.
     */
    private var activeAsset: String? = null
    private var viewModel: AppMainViewModel? = null

    /**
     * Last state handled by ViewModelCallback; an equal state is ignored so repeated notifications
     * don't redo UI work.
     */
    private var previousViewState: AppMainViewState? = null

    private lateinit var deviceManagerContainer: FrameLayout
    private lateinit var deviceSelectorContainer: FrameLayout
    private lateinit var deviceControllerContainer: RelativeLayout
    private lateinit var debugStatusContainer: FrameLayout
    private lateinit var bannerContainer: FrameLayout
    private lateinit var mainContainer: RelativeLayout
    private lateinit var newMissionButton: ButtonComponent
    private var deviceManager: DeviceManagerFragment? = null
    /**
     * Counts items reported through onItemAdded since the last onReadyToAddItems; a nonzero count
     * also lets onResume check for pending push notifications.
     */
    private var numberOfDashboardItemsAdded = 0
    private var expectedNumberOfDashboardItems = 0
    private lateinit var spotlightOverlay: RelativeLayout
    private lateinit var spotlightImage: ImageView
    private lateinit var spotlightText: CustomTextView
    /**
     * True from the start to the end of a spotlight animation; showSpotlightOverlay starts no new
     * animation while it is set.
     */
    private var spotlightAnimating = false
    /**
     * Set once the dashboard first fills up, so onItemAdded checks for a pending push notification
     * at most once per fragment instance.
     */
    private var didCheckForPendingPushNotification = false
    /**
     * The spotlight animator runs from zeroPercent to oneHundredPercent, and each frame scales
     * heights by value / 100.
     */
    private val oneHundredPercent = 100
    private val zeroPercent = 0
    private var globalMessageUIComponent: GlobalMessageUIComponent? = null
    private var contextualMessageViewModel: ContextualMessageViewModel? = null

    // This will keep the reference to the menu button if we have one. This is needed
    // to apply scroll transformations to the menu button in onContentScrolled method.
    private var menuButton: View? = null

    /**
     * Holds the isSojourn flag given to newInstance.
     */
    private var isSojourn by FragmentArgumentDelegate<Boolean>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Applied on every attach, so the activity window content respects system window insets
        // while this screen is in use.
        requireActivity().window.decorView.fitsSystemWindows = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Root view; every container below is added to it and positioned with RelativeLayout
        // rules.
        RelativeLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_secondary))
            id = View.generateViewId()
        }.let {
            mainContainer = it
        }
        // Order matters: the manager and controller containers are placed BELOW the banner id, and
        // the selector BELOW the controller id, so those views must exist first.
        initBannerContainer()
        initDeviceManagerContainer()
        initDeviceControllerContainer()
        initDeviceSelector()
        if (IRUtils.isDebugBuild()) {
            // Only debug builds get the debug container; updateDebugView is only called under the
            // same check, so debugStatusContainer is never touched uninitialised.
            initDebugView()
        }
        return mainContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing these makes the next Ready state count as new, so a recreated view gets its
        // asset-specific content rebuilt.
        previousViewState = null
        activeAsset = null
        initViewModel()
        // The view model must exist before content is attached, because the new-mission button
        // click and the child fragments rely on it.
        attachContentView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers as the navigator's screen-change delegate so onScreenChanged hears about
        // navigation and can forward it to the contextual message model.
        requireActivity().getNavigator()?.screenChangeDelegate = this
    }

    override fun onStart() {
        super.onStart()
        // Observation is tied to onStart/onStop, so no state callbacks arrive while the fragment
        // is stopped; load runs on every start.
        viewModel?.registerObserver(viewModelCallback)
        viewModel?.load()
    }

    override fun onStop() {
        super.onStop()
        viewModel?.unregisterObserver(viewModelCallback)
    }

    override fun onResume() {
        super.onResume()
        // Skips the check until the dashboard has reported at least one item; before that
        // onItemAdded does the first check.
        if (numberOfDashboardItemsAdded != 0) {
            requireActivity().getNavigator()?.let {
                AppMainPushNotificationHandler.checkForPendingPushNotification(
                    it,
                    requireContext(),
                    globalMessageUIComponent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (viewModel != null) {
            // Releases the model under the same type name and scopeId that initViewModel looks up.
            viewModelFactory.destroyViewModel(AppMainViewModel.getTypeName(), scopeId)
        }
    }

    /**
     * Sets the overlay height directly in its layout params; the animator calls this every frame
     * to grow or shrink the spotlight.
     */
    private fun updateSpotlightHeight(fragment: AppMainFragment, height: Int, visibility: Int = View.VISIBLE) {
        fragment.spotlightOverlay.apply {
            val params = this.layoutParams as RelativeLayout.LayoutParams
            params.height = height
            this.layoutParams = params
            this.visibility = visibility
        }
    }

    /**
     * Pushes the device manager content down by topPadding so it slides with the spotlight instead
     * of being covered.
     */
    private fun updateContentPadding(fragment: AppMainFragment, topPadding: Int) {
        fragment.deviceManagerContainer.apply {
            val params = this.layoutParams as RelativeLayout.LayoutParams
            this.setPadding(0, topPadding, 0, 0)
            this.layoutParams = params
        }
    }

    /**
     * Builds a 0..100 animator that expands or collapses the spotlight while padding the content
     * by the same amount. Example with a measured overlay height of 120 and a button height of 48:
     * heightForButton is 72; at value 50 both directions give height 60 and padding 36; at 100 an
     * expansion ends at height 120 and padding 72 while a collapse ends at 0 and 0. Integer
     * division truncates, so value 33 gives height 39, not 39.6.
     */
    private fun getSpotlightAnimator(expanding: Boolean): ValueAnimator {
        val fragment = this
        val valueAnimator =
            ValueAnimator.ofInt(zeroPercent, oneHundredPercent).apply {
                duration = fragment.resources.getInteger(R.integer.animation_timing_medium).toLong()
                // Measuring with unspecified specs yields the full wrap-content height even while
                // the overlay is GONE, which is the target height for the animation.
                fragment.spotlightOverlay.measure(0, 0)
            }
        val realHeight = fragment.spotlightOverlay.measuredHeight
        // Padding only needs to cover the part of the overlay that extends below the new-mission
        // button row.
        val heightForButton = realHeight - fragment.newMissionButton.height

        valueAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int

            fragment.apply {
                val imageHeight = realHeight * value / oneHundredPercent
                val marginForButton = value * heightForButton / oneHundredPercent
                val contentPadding = if (expanding) marginForButton else heightForButton - marginForButton

                updateSpotlightHeight(this, if (expanding) imageHeight else realHeight - imageHeight)
                updateContentPadding(this, contentPadding)
            }
        }

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Setting the flag when the animation starts blocks showSpotlightOverlay from
                // starting a second one meanwhile.
                spotlightAnimating = true

                fragment.apply {
                    if (expanding) {
                        // An expansion starts from zero height and padding so the first frame does
                        // not flash the full overlay.
                        updateSpotlightHeight(this, 0)
                        updateContentPadding(this, 0)
                    }
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                //Need to provide no op
            }

            override fun onAnimationCancel(animation: Animator) {
                //Need to provide no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                //Need to provide no op
            }

        })

        // A second listener handles the end, clearing the busy flag and, after a collapse, hiding
        // the overlay and resetting the padding.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                spotlightAnimating = false

                if (!expanding) {
                    updateSpotlightHeight(fragment, 0, View.GONE)
                    updateContentPadding(fragment, 0)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                //Need to provide no op
            }

            override fun onAnimationStart(animation: Animator) {
                //Need to provide no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                //Need to provide no op
            }
        })


        return valueAnimator
    }

    /**
     * Runs once per active asset change, after activeAsset is updated, and rebuilds the selector
     * visibility, global messages, button, spotlight, debug view and mission initiator for that
     * asset.
     */
    private fun onAssetChange(assetId: String) {
        activeAsset = assetId

        viewModel?.currentState()?.let {
            deviceSelectorContainer.visibleOrGone(it.showDeviceSelector)

            // A toast from the previous asset is dropped before the new global message component
            // can post its own.
            AnimatedToast.dismissActiveToast()
            attachGlobalComponent(assetId)
            showNewMissionButton(assetId)
            showSpotlightOverlay(it.spotlightItemDescriptor)
            if (IRUtils.isDebugBuild()) {
                updateDebugView(assetId)
            }
            // Runs last, after activeAsset is set, because it reads the per-asset flag for the new
            // asset.
            showMissionInitiatorIfNecessary()
        }
    }

    private val viewModelCallback = ViewModelCallback()
    private val viewModelCompletionCallback = ViewModelCompletionCallback()
    private val contextualMessageCallback = ContextualMessageViewModelCallback()

    override fun setComponent(uiComponent: BaseUIComponent, delegate: UIComponentEventDelegate?) {
        super.setComponent(uiComponent, delegate)
        // The component may arrive after initViewModel ran, so the delegate is forwarded to an
        // existing view model here too.
        viewModel?.setComponentEventDelegate(mComponent as UIComponent?, mComponentEventDelegate)
    }

    private inner class ViewModelCallback : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            viewModel?.apply {
                // Notifications without a change id are ignored.
                if (changeId == null) return

                val currentState = currentState()
                val isSameState = currentState == previousViewState
                if (isSameState) return

                // previousViewState is recorded before the attachment check, so a state dropped
                // while detached still counts as seen and is not handled again until it changes.
                previousViewState = currentState
                val configuration = currentState.configuration

                if (!isFullyAddedToActivity()) {
                    mLog.e(changeId.logTag, "Fragment is not attached! Ignoring callbacks")
                    return
                }

                // Only Loading and Ready configurations change the UI; any other value is ignored.
                when (configuration) {
                    "Loading" -> {
                        // Keeps the button unusable while loading; the Ready branch enables it
                        // again.
                        newMissionButton.isEnabled = false
                    }
                    "Ready" -> {
                        val assetId = currentState.activeAssetId
                        // An empty or null asset id leaves the whole screen as it was.
                        if (assetId.isNullOrEmpty()) {
                            mLog.e(changeId.logTag, "Received an invalid asset id! Skipping UI updates..")
                            return
                        }

                        // The asset switch work runs only when the active asset actually differs.
                        // The contextual message model is set up before onAssetChange sets
                        // activeAsset.
                        if (activeAsset != assetId) {
                            initContextualMessageViewModel(assetId)
                            onAssetChange(assetId)
                        }

                        newMissionButton.isEnabled = assetId.isNotEmpty()
                        // The accessibility hint is refreshed on every Ready state, even when the
                        // asset did not change.
                        newMissionButton.contentDescription = currentState.createNewJobAccessibilityHintText
                    }
                }
            }
        }
    }

    private inner class ViewModelCompletionCallback : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            if (completionResult == null) {
                return
            }
            // Result code 1 starts the mission-init component with the payload data, or an empty
            // payload when there is none; other codes are ignored.
            if (completionResult.resultCode() == 1) {
                val payloadId = completionResult.payload()?.rawData() ?: ""
                startComponent(payloadId, "mission-init")
            }
        }
    }

    private fun initViewModel() {
        // Reuses a view model already registered for this scopeId, so children created with the
        // same scopeId share it; one is created only when none exists.
        val model = RegistryService.getInstance().viewModelFactory.getViewModel(AppMainViewModel.getTypeName(), scopeId)
        viewModel = model as? AppMainViewModel
        if (viewModel == null) {
            val modelFactory = RegistryService.getInstance().viewModelFactory
                ?: throw IllegalArgumentException("View model factory doesn't exist.")
            viewModel =
                modelFactory.createViewModel(
                    AppMainViewModel.getTypeName(),
                    scopeId,
                    arrayListOf(""),
                    "DEFAULT_VIEW_STATE",
                    viewModelCompletionCallback) as? AppMainViewModel
                    ?: throw IllegalArgumentException("Cannot create app main content view model.")

            // Only the newly created model gets the delegate here; an existing one gets it when
            // setComponent runs.
            viewModel?.setComponentEventDelegate(mComponent as UIComponent?, mComponentEventDelegate)
        }
    }

    private inner class ContextualMessageViewModelCallback : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {

            if (completionResult == null) {
                return
            }
            // On result code 1 the message screen is started, the model is told presentation
            // finished, and the current top screen is reported with hasPresentedScreen set.
            if (completionResult.resultCode() == 1) {
                startComponent(
                    contextualMessageViewModel?.currentState()?.messageItem?.messageId ?: "",
                    "contextual-message")
                contextualMessageViewModel?.completePresentingContextualMessage(true)
                updateTopScreenState(true)
            }
        }
    }

    private fun initContextualMessageViewModel(assetId: String) {
        // Called from the Ready branch before activeAsset changes, so this early return does not
        // fire there and a new model is always built on an asset switch.
        if (contextualMessageViewModel != null &&
            activeAsset == assetId) {
            return
        }
        val modelFactory = RegistryService.getInstance().viewModelFactory
            ?: throw IllegalArgumentException("View model factory doesn't exist.")
        // Destroy and re-create new model for every next asset.
        modelFactory.destroyViewModel(ContextualMessageViewModel.getTypeName(), "ContextualMessageViewModelScope")
        // All contextual message models share one fixed scope name, so only one exists at a time,
        // bound to the asset passed in the argument list.
        val model = modelFactory.createViewModel(
            ContextualMessageViewModel.getTypeName(),
            "ContextualMessageViewModelScope",
            arrayListOf(assetId),
            "DEFAULT_VIEW_STATE",
            contextualMessageCallback) as? ContextualMessageViewModel
        if (model == null) {
            throw IllegalArgumentException("Cannot create contextual message view model.")
        }
        model.initialize()
        contextualMessageViewModel = model

        // Reports the screen already on top so the new model starts with the right context.
        updateTopScreenState()
    }

    private fun updateTopScreenState(hasPresentedScreen: Boolean = false) {
        // Takes the top of the navigator's stack; nothing happens when there is no navigator or no
        // fragment.
        requireActivity().getNavigator()?.peekFragment()?.let {
            onScreenChanged(it, hasPresentedScreen)
        }
    }

    override fun onScreenChanged(fragment: Fragment, hasPresentedScreen: Boolean) {
        val screenName = fragment::class.java.simpleName
        // Only screens listed in contextualMessageParentScreens are forwarded, with their mapped
        // value; for example AppMainFragment, at 15 characters, keeps its full name as the tag.
        contextualMessageParentScreens[screenName]?.let {
            // Log tags are limited to 23 characters.
            val tag = AppMainFragment::class.java.simpleName.let { name ->
                if (name.length > 23) name.substring(0, 23) else name
            }
            Log.getGlobalLogger().i(tag, "Navigated to screen $screenName.")
            contextualMessageViewModel?.topScreenChanged(it, hasPresentedScreen)
        }
    }

    private fun attachContentView() {
        // Sojourn mode has no device selector fragment; its container stays empty.
        if (!isSojourn) {
            attachDeviceSelector()
        }
        attachDeviceManager()
        // The button must exist before configureSpotlightOverlay, which measures it to place the
        // spotlight image.
        configureHeaderControllers()
        configureSpotlightOverlay()
    }

    private fun isAirBenderAsset(assetId: String?): Boolean {
        // Returns false for a blank id, an unknown asset or a blank sku, so the new-mission button
        // stays visible in those cases.
        if (assetId.isNullOrBlank()) return false
        val asset = PMIApplicationService.getInstance()?.getAsset(assetId)
        val sku = asset?.assetInfo?.sku
        if (sku.isNullOrBlank()) return false
        return SkuUtils.isSkuOfType(SkuType.Airbender, sku)
    }

    private fun attachGlobalComponent(assetId: String?) {
        if (assetId == null) {
            return
        }
        // The previous asset's component is finished before a new one is created for the current
        // asset.
        globalMessageUIComponent?.finish()
        val component = CommonUIComponentRegistry.getInstance().createComponent(
            arrayListOf(assetId),
            "global-message",
            "")
        (component as? GlobalMessageUIComponent)?.apply {
            // Listen to all new message updates from global messaging UI Component
            // and pass it into app main dashboard.
            globalMessageViewDelegateRef = WeakReference(this@AppMainFragment)
            globalMessageUIComponent = this
        }
        component.apply {
            // The component is started before the event delegate is set.
            start(requireContext())
            setEventDelegate(mComponentEventDelegate)
        }
    }

    private fun initDeviceSelector() {
        FrameLayout(requireContext()).apply {
            id = View.generateViewId()
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_START)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.BELOW, deviceControllerContainer.id)
                layoutParams = this
            }
        }.let {
            deviceSelectorContainer = it
        }

        // Starts the selector flush below the controller row.
        adjustDeviceSelectorPosition(0)
        mainContainer.addView(deviceSelectorContainer)
    }

    private fun initDeviceControllerContainer() {
        RelativeLayout(requireContext()).apply {
            id = View.generateViewId()
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.BELOW, bannerContainer.id)

                layoutParams = this
            }
        }.let {
            deviceControllerContainer = it
        }

        mainContainer.addView(deviceControllerContainer)
    }

    private fun initBannerContainer() {
        FrameLayout(requireContext()).apply {
            id = View.generateViewId()
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_START)
                addRule(RelativeLayout.ALIGN_PARENT_END)

                layoutParams = this
            }
        }.let {
            bannerContainer = it
        }

        mainContainer.addView(bannerContainer)
    }

    private fun initDeviceManagerContainer() {
        FrameLayout(requireContext()).apply {
            id = View.generateViewId()
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.BELOW, bannerContainer.id)

                layoutParams = this
            }
        }.let {
            deviceManagerContainer = it
        }

        mainContainer.addView(deviceManagerContainer)
    }

    // Moves down selector to the new topMargin position
    private fun adjustDeviceSelectorPosition(topMargin: Int) {
        (deviceSelectorContainer.layoutParams as RelativeLayout.LayoutParams).apply {
            setMargins(0, topMargin, 0, 0)
            deviceSelectorContainer.layoutParams = this
        }
    }

    private fun initDebugView() {
        FrameLayout(requireContext()).apply debugView@{
            visibility = View.GONE
            id = View.generateViewId()
            // The debug container is pinned to the bottom and starts GONE until updateDebugView
            // fills it.
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = getXxSmallMargin(this@debugView)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                // This resolves to the FrameLayout's elevation, lifting the debug view above the
                // other containers.
                elevation = 5f
                layoutParams = this
            }
        }.let {
            debugStatusContainer = it
        }

        this.mainContainer.addView(debugStatusContainer)
        // Added last and brought to front so the debug panel draws over the dashboard content.
        this.mainContainer.bringChildToFront(debugStatusContainer)
    }

    private fun configureHeaderControllers() {
        requireContext().let {
            newMissionButton = createNewMissionButton()
        }
    }

    private fun createNewMissionButton(): ButtonComponent {
        // Sojourn mode uses the plain primary style, otherwise the floating action style.
        return ContextThemeWrapper(requireContext(), if (isSojourn) R.style.ButtonComponentStyle_Primary else R.style.ButtonComponentStyle_Fab_Primary).run {
            ButtonComponent(this)
        }.apply button@{
            id = R.id.newJobButton
            val text = DynamicResourcesUtils.getString(requireContext(), R.string.new_job)
            this.text = text
            contentDescription = text
            // Disabled at creation; the first Ready state enables it.
            isEnabled = false

            ContextCompat.getDrawable(requireContext(), R.drawable.ui_plus)?.let { drawable ->
                val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(requireContext(), R.color.background_primary))
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_ATOP)
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, wrappedDrawable, null)
            }
            setOnClickListener {
                // SingleClickHelper wraps the handler so a fast double tap does not trigger two
                // new-mission requests.
                SingleClickHelper.onClick { viewModel?.newMissionPressed() }
            }
            compoundDrawablePadding = getSmallMargin(this)
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                if (isSojourn) addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                marginEnd = getNormalMargin(this@button)
                topMargin = getSmallMargin(this@button)
                bottomMargin = getSmallMargin(this@button)
                layoutParams = this
            }
            // In sojourn mode the button is placed at the bottom end of the whole screen;
            // otherwise it sits at the end of the header row.
            if (isSojourn) mainContainer.addView(this) else deviceControllerContainer.addView(this)
        }
    }

    private fun updateDebugView(activeAssetId: String) {
        // A new debug fragment replaces the old one for each asset change.
        val fragment = AppMainDebugFragment.newInstance(activeAssetId)
        this.debugStatusContainer.removeAllViews()
        this.debugStatusContainer.visibility = View.VISIBLE

        val transaction = this.childFragmentManager.beginTransaction()
        transaction.replace(
            this.debugStatusContainer.id,
            fragment,
            fragment.getScreenTag()
                           ).addToBackStack(null)
        transaction.commit()
    }

    private fun attachDeviceSelector() {
        val fragment = RobotSelectorFragment.newInstance(scopeId)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(deviceSelectorContainer.id, fragment,
                            fragment.getScreenTag())
            .addToBackStack(null)
        transaction.commit()
    }

    private fun attachDeviceManager() {
        // The device manager fragment is created once and reused when the view is rebuilt.
        if (deviceManager == null) {
            deviceManager = DeviceManagerFragment.newInstance(scopeId)
        }
        deviceManager?.let { deviceManager ->
            deviceManager.doThisAlwaysWhen(Lifecycle.Event.ON_RESUME) {
                deviceManager.dashboardStateListener = this

                mComponent?.let {
                    deviceManager.setComponent(
                        it,
                        mComponentEventDelegate)
                }
            }

            val transaction = childFragmentManager.beginTransaction()

            // Replacing rather than adding keeps a single device manager in the container.
            transaction.replace(deviceManagerContainer.id,
                                deviceManager,
                                deviceManager.getScreenTag())
                .addToBackStack(null)
            transaction.commit()
        }
    }

    private fun configureSpotlightOverlay() {
        RelativeLayout(requireContext()).apply {
            id = View.generateViewId()
            // The overlay spans the full width, aligned to the top and both sides.
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams = this
            }
        }.let {
            spotlightOverlay = it
        }

        ImageView(requireContext()).apply image@{
            val spotlightImageSize = requireContext().resources.getDimensionPixelOffset(R.dimen.medium_icon_size)
            id = View.generateViewId()
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
                                       ).apply {
                minimumHeight = spotlightImageSize
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                // The button is measured here because it is not laid out yet; its size decides
                // where the image sits.
                newMissionButton.measure(0, 0)
                val buttonWidth = newMissionButton.measuredWidth
                // Places the image left of the button: with a button width of 160, a normal margin
                // of 16 and an icon size of 48, marginEnd is 224.
                marginEnd = buttonWidth + getNormalMargin(this@image) + spotlightImageSize
                topMargin = newMissionButton.measuredHeight / 2
                layoutParams = this
            }
            if (isRTLLayout()) {
                // Mirrors the image in right-to-left layouts so it still points toward the button.
                rotationY = 180f
            }
        }.let {
            spotlightImage = it
        }

        CustomTextView(requireContext()).apply text@{
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
                                       ).apply {
                addRule(RelativeLayout.BELOW, spotlightImage.id)
                addRule(RelativeLayout.ALIGN_PARENT_START)
                setMargins(getLargeMargin(this@text),
                           getSmallMargin(this@text),
                           getLargeMargin(this@text),
                           getSmallMargin(this@text))
                layoutParams = this
            }
            setTextAppearance(R.style.TextStyle_Heading2)
        }.let {
            spotlightText = it
        }

        spotlightOverlay.apply {
            addView(spotlightImage)
            addView(spotlightText)
            // The overlay stays hidden until showSpotlightOverlay expands it.
            visibility = View.GONE
        }

        deviceControllerContainer.addView(spotlightOverlay)
    }

    private fun showMissionInitiatorIfNecessary() {
        activeAsset?.let {
            val persistenceHandler = Assembler.getInstance().getPersistenceHandler()
            // The per-asset flag is cleared right after the action, so the mission initiator opens
            // only once per flag set.
            if (persistenceHandler.readBoolFromGroup(it, "show_mission_initiator", false)) {
                viewModel?.newMissionAction()
                persistenceHandler.writeBoolToGroup(it, "show_mission_initiator", false)
            }
        }
    }

    private fun showSpotlightOverlay(spotlightDescriptor: ImageLabelDescriptor?) {
        if (isSojourn) {
            return
        }
        // A missing descriptor while visible collapses the overlay, unless an animation is already
        // running.
        if ((spotlightDescriptor == null && spotlightOverlay.visibility == View.VISIBLE)) {
            if (!spotlightAnimating) {
                getSpotlightAnimator(false).start()
            }
            return
        }

        // Text and image are set only when expanding from GONE; a new descriptor while already
        // visible leaves the old content.
        if (spotlightOverlay.visibility == View.GONE &&
            !spotlightAnimating && spotlightDescriptor != null) {
            spotlightText.text = DynamicResourcesUtils.getString(requireContext(), spotlightDescriptor.title.id)
            spotlightImage.setBackgroundResource(
                DynamicResourcesUtils.getImageResource(requireContext(), spotlightDescriptor.image.id))
            getSpotlightAnimator(true).start()
        }
    }

    private fun showNewMissionButton(assetId: String?) {
        newMissionButton.visibility = if (isAirBenderAsset(assetId)) View.GONE else View.VISIBLE
    }

    /**
     * Only one banner is shown at a time; the container is cleared first.
     */
    override fun presentBanner(banner: SelectableRowComponent, isVisible: Boolean) {
        bannerContainer.removeAllViews()
        bannerContainer.visibleOrGone(isVisible)
        bannerContainer.addView(banner)
    }

    override fun onContentScrolled(contentView: NestedScrollView, yOffset: Int, direction: ScrollDirection) {
        val controllerViewHeight =
            if (deviceSelectorContainer.visibility == View.GONE || deviceSelectorContainer.measuredHeight == 0) deviceControllerContainer.measuredHeight.toFloat()
            else deviceSelectorContainer.measuredHeight.toFloat()
        // Fades the header with scrolling; with a controller height of 200 and yOffset 50 alpha is
        // 0.75, and at yOffset 250 it is -0.25, which hides the views.
        val alpha = if (yOffset == 0) 1f else ((controllerViewHeight - yOffset) / controllerViewHeight)

        if (alpha > Int.MIN_VALUE) { //Make sure that alpha is not break at some position.
            deviceSelectorContainer.alpha = alpha
            spotlightOverlay.alpha = alpha

            val state = viewModel?.currentState()
            // Visibility also respects the current state, so scrolling back up never shows a
            // selector or spotlight the state does not want.
            deviceSelectorContainer.visibleOrGone(alpha > 0 && state?.showDeviceSelector == true)
            spotlightOverlay.visibleOrGone(alpha > 0 && !isSojourn && state?.spotlightItemDescriptor != null)

            // The menu button shrinks and fades with the same alpha and is hidden once alpha
            // reaches 0.
            menuButton?.let {
                it.scaleX = alpha
                it.scaleY = alpha
                it.alpha = alpha
                it.visibleOrGone(alpha > 0)
            }
        }
    }

    override fun onReadyToAddItems(itemCount: Int) {
        // A new batch resets the count; for example itemCount 3 makes the third onItemAdded call
        // check for push notifications.
        expectedNumberOfDashboardItems = itemCount
        numberOfDashboardItemsAdded = 0
    }

    override fun onItemAdded(itemId: String) {
        // Items reported while not fully attached are not counted.
        if (isFullyAddedToActivity()) {
            numberOfDashboardItemsAdded++
            if (numberOfDashboardItemsAdded == expectedNumberOfDashboardItems &&
                !didCheckForPendingPushNotification
            ) {
                requireActivity().getNavigator()?.let {
                    AppMainPushNotificationHandler.checkForPendingPushNotification(
                        it,
                        requireContext(),
                        globalMessageUIComponent)
                    didCheckForPendingPushNotification = true
                }
            }
        }
    }

    override fun onControllerAttached(controller: View, position: HeaderNavigationController.Position) {
        // Stored so onContentScrolled can scale and fade it.
        this.menuButton = controller
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            marginStart = getNormalMargin(controller)
            topMargin = getSmallMargin(controller)
            bottomMargin = getSmallMargin(controller)
            controller.layoutParams = this
        }
        deviceControllerContainer.addView(controller)
    }

    override fun presentToast(media: ResourceDescriptor?, message: String?, requestFocusItem: String?) {
        if(isSojourn) {
            return
        }
        // The toast is raised by the device manager's extra bottom space, or 0 when no device
        // manager exists.
        val extraBottomSpace = deviceManager?.getExtraBottomSpace() ?: 0
        // A media id such as abc becomes animations/abc.json; no media means no animation.
        val filename = if (media != null) "animations/" + media.id + ".json" else null
        AnimatedToast.makeToast(
            requireContext(),
            mainContainer,
            animationKey = filename,
            message = message,
            extraBottomSpace = extraBottomSpace,
            onToastClicked = {
                AnimatedToast.dismissActiveToast()
                requestFocusItem?.let { deviceManager?.requestFocusItem(it) }
                globalMessageUIComponent?.dismissNewContentToast()
            })
    }

    override fun dismissToast() {
        AnimatedToast.dismissActiveToast()
        globalMessageUIComponent?.dismissNewContentToast()
    }

    private fun startComponent(payload: String, type: String) {
        // Does nothing when the fragment has no context or no view model; otherwise starts the
        // component for the current active asset.
        context?.let {
            viewModel?.let { model ->
                val assetId = model.currentState().activeAssetId
                CommonUIComponentRegistry.getInstance().createComponent(
                    arrayListOf(assetId!!),
                    type,
                    payload).start(it)
            }
        }
    }
}
