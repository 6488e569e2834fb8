/*
 * Hosts the side menu and ties it to two core view models: an AppMainViewModel created once the
 * view exists, and a ContextualMessageViewModel rebuilt whenever the app view model reports a
 * different non-empty active asset id. Navigator screen changes, menu open and close, and the
 * activity stopping are reported to the contextual view model through topScreenChanged. Completion
 * results with code 1 start a component through CommonUIComponentRegistry. onAttach registers the
 * fragment with AppMainMenuStateReceiver and an activity lifecycle observer, whose ON_DESTROY
 * tears down both view model scopes and clears the fields so later calls recreate them.
 */
package com.ixvetix.home.appmain

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.common.ui.navigation.stack.OnScreenChangeListener
import com.ixvetix.common.ui.view.MainMenuComponent
import com.ixvetix.common.ui.view.MainMenuComponentListener
import com.ixvetix.core.AppMainViewModel
import com.ixvetix.core.ContextualMessageViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericEvent
import com.ixvetix.core.RegistryService
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.R
import com.ixvetix.home.appmain.navigation.contextualMessageParentScreens
import com.ixvetix.home.component.CommonUIComponentRegistry

// Log tags are limited to 23 characters
private fun logTag(clazz: Class<*>): String {
    val name = clazz.simpleName
    // A name longer than 23 characters keeps only its first 23, while AppMainMenuFragment, at 19
    // characters, is used unchanged.
    return if (name.length > 23) name.substring(0, 23) else name
}

class AppMainMenuFragment : MainMenuComponent(), OnBackPressed, OnScreenChangeListener,
    MainMenuComponentListener, AppMainMenuStateListener {

    /**
     * Stored by setComponent and handed to the app view model only when initAppMainViewModel
     * creates it, so a setComponent call after that does not reach the existing view model.
     */
    private var mComponent: BaseUIComponent? = null
    private var mComponentEventDelegate: UIComponentEventDelegate? = null
    private val log = Log.getGlobalLogger()

    // Property
    private var viewModel: AppMainViewModel? = null
    private var contextualMessageViewModel: ContextualMessageViewModel? = null
    /**
     * Holds the asset id the current contextual message view model was built for;
     * initContextualMessageViewModel compares against it to skip rebuilding for the same asset.
     */
    private var currentAssetId: String? = null

    // Callback
    private val contextualMessageCallback: ContextualMessageViewModelCallback =
        ContextualMessageViewModelCallback()
    private val viewModelCompletionCallback: ViewModelCompletionCallback =
        ViewModelCompletionCallback()
    private val viewModelCallback: ViewModelCallback = ViewModelCallback()
    private var activityLifecycleObserver: LifecycleObserver? = null

    companion object {
        /**
         * Scope ids passed to the view model factory; creation and destruction use the same scope,
         * so a destroy targets the instance this fragment created.
         */
        const val APP_VIEW_MODEL_SCOPE = "AppViewModelScope"
        const val CONTEXTUAL_MESSAGE_VM_SCOPE = "ContextualMessageViewModelScope"
        fun newInstance(): AppMainMenuFragment {
            return AppMainMenuFragment()
        }
    }

    /**
     * The listener is added at construction and again in onAttach. It is removed by the
     * ON_DESTROY observer registered in onAttach, or in onDetach.
     */
    init {
        AppMainMenuStateReceiver.addListener(this)
    }

    fun setComponent(
        uiComponent: BaseUIComponent,
        delegate: UIComponentEventDelegate?
    ) {
        mComponent = uiComponent
        mComponentEventDelegate = delegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set container id
        containerId = View.generateViewId()

        // Add initial child fragments
        initChildFragments()

        // Set screen change listener for FlowNaviController
        requireActivity().getNavigator()?.screenChangeDelegate = this
        onMenuStateListener = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here because onStart, which follows, registers viewModelCallback on it, so the
        // view model must already exist by then.
        initAppMainViewModel()
    }

    private fun initAppMainViewModel() {
        // Bind AppMainViewModel with CoreViewModel
        viewModel ?: run {
            val factory = RegistryService.getInstance().viewModelFactory
                ?: throw IllegalArgumentException("View model factory doesn't exist.")
            factory.destroyViewModel(
                AppMainViewModel.getTypeName(),
                APP_VIEW_MODEL_SCOPE
            )
            val viewModel =
                factory.createViewModel(
                    AppMainViewModel.getTypeName(),
                    APP_VIEW_MODEL_SCOPE,
                    arrayListOf(""),
                    "DEFAULT_VIEW_STATE",
                    viewModelCompletionCallback
                ) as? AppMainViewModel
                    ?: throw IllegalArgumentException("Cannot create app main view model.")
            this.viewModel = viewModel
            this.viewModel?.setComponentEventDelegate(mComponent, mComponentEventDelegate)
        }
    }

    private fun initContextualMessageViewModel(assetId: String) {
        // Returns early only when a contextual view model exists and was built for the same asset
        // id; once ON_DESTROY has cleared the field, even the same id rebuilds it.
        contextualMessageViewModel?.apply {
            if (currentAssetId == assetId) {
                return
            }
        }
        currentAssetId = assetId

        val factory = RegistryService.getInstance().viewModelFactory
            ?: throw IllegalArgumentException("View model factory doesn't exist.")
        // The previous instance in this scope is destroyed before a new one is created for
        // assetId.
        factory.destroyViewModel(
            ContextualMessageViewModel.getTypeName(),
            CONTEXTUAL_MESSAGE_VM_SCOPE
        )
        val contextMessageViewModel =
            factory.createViewModel(
                ContextualMessageViewModel.getTypeName(),
                CONTEXTUAL_MESSAGE_VM_SCOPE,
                arrayListOf(assetId),
                "DEFAULT_VIEW_STATE",
                contextualMessageCallback
            ) as? ContextualMessageViewModel
                ?: throw IllegalArgumentException("Cannot create contextual message view model.")

        contextMessageViewModel.initialize()
        contextualMessageViewModel = contextMessageViewModel
        // A freshly created view model has not yet been told which screen is on top, so the
        // current top fragment is reported to it right away.
        updateTopScreenState()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppMainMenuStateReceiver.addListener(this)
        // Observes the host activity rather than the fragment, so these handlers follow the
        // activity's stop and destroy events.
        activityLifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                Log.getGlobalLogger().i(
                    logTag(AppMainMenuFragment::class.java),
                    "Detect main activity is being stopped!"
                )
                // While the activity is stopped, the top screen is reported as another activity.
                contextualMessageViewModel?.topScreenChanged(
                    "AndroidOtherActivity",
                    false
                )
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                Log.getGlobalLogger().i(
                    logTag(AppMainMenuFragment::class.java),
                    "Detect main activity is being destroyed!"
                )
                // Removes the listener, destroys both view model scopes and clears the fields, so
                // a later initAppMainViewModel or initContextualMessageViewModel creates new
                // instances.
                AppMainMenuStateReceiver.removeListener(this@AppMainMenuFragment)
                val viewModelFactory = RegistryService.getInstance().viewModelFactory
                viewModelFactory.destroyViewModel(
                    AppMainViewModel.getTypeName(),
                    APP_VIEW_MODEL_SCOPE
                )
                viewModelFactory.destroyViewModel(
                    ContextualMessageViewModel.getTypeName(),
                    CONTEXTUAL_MESSAGE_VM_SCOPE
                )
                contextualMessageViewModel = null
                viewModel = null
            }
        }
        activityLifecycleObserver?.let { activity?.lifecycle?.addObserver(it) }
    }

    override fun onDetach() {
        // The observer is removed and cleared before detaching so it no longer reaches this
        // fragment, and the next onAttach installs a new one.
        activityLifecycleObserver?.let { activity?.lifecycle?.removeObserver(it) }
        activityLifecycleObserver = null
        AppMainMenuStateReceiver.removeListener(this)
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // viewModelCallback receives state changes only between onStart and onStop; if viewModel
        // is still null here, nothing gets registered.
        viewModel?.registerObserver(viewModelCallback)
    }

    override fun onStop() {
        super.onStop()
        viewModel?.unregisterObserver(viewModelCallback)
    }

    private fun initChildFragments() {
    }

    /**
     * Looks up the navigator's top fragment and reports it through onScreenChanged; nothing
     * happens when there is no navigator or no fragment.
     */
    private fun updateTopScreenState(presentingContextualMessage: Boolean = false) {
        val navigator = requireActivity().getNavigator()
        val topFragment = navigator?.peekFragment()
        topFragment?.let {
            onScreenChanged(
                topFragment,
                presentingContextualMessage
            )
        }
    }

    // Run components
    private fun startComponent(payload: String, componentType: String) {
        // Does nothing without a context or an app view model; activeAssetId must be non-null
        // here, or the !! throws NullPointerException.
        context?.let { ctx ->
            viewModel?.let {
                val activeAssetId = it.currentState().activeAssetId
                CommonUIComponentRegistry.getInstance()
                    .createComponent(
                        assetIds = arrayListOf(activeAssetId!!),
                        componentType = componentType,
                        jsonPayload = payload
                    )
                    .start(ctx)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // If isOpen return true else return false
        return if (isMenuOpened) {
            closeMenu()
            true
        } else {
            false
        }
    }

    /**
     * Notify current top screen changed
     *
     */
    override fun onScreenChanged(fragment: Fragment, hasPresentedScreen: Boolean) {
        val screenName = fragment::class.java.simpleName
        // Screens whose class simple name is absent from contextualMessageParentScreens return
        // without logging; mapped screens send their mapped parent screen name to
        // topScreenChanged.
        val parentScreen = contextualMessageParentScreens[screenName] ?: run { return }
        Log.getGlobalLogger().i(logTag(AppMainMenuFragment::class.java), "Navigated to screen $screenName.")
        contextualMessageViewModel?.topScreenChanged(parentScreen, hasPresentedScreen)
    }

    /**
     * Notify onOpen
     *
     */
    override fun onOpened() {
        // Opening the menu reports "side-menu" as the top screen.
        contextualMessageViewModel?.topScreenChanged(
            "side-menu",
            false
        )
    }

    /**
     * Notify onClose
     *
     */
    override fun onClosed() {
        // Closing the menu reports "appHome" as the top screen.
        contextualMessageViewModel?.topScreenChanged(
            "appHome",
            false
        )
    }

    override fun onMainMenuState(state: AppMainMenuState) {
        when (state) {
            AppMainMenuState.OnMainMenuOpen -> {
                // The isMenuOpened checks keep a repeated open or close broadcast from opening or
                // closing the menu a second time.
                if (!isMenuOpened) {
                    openMenu()
                }
            }

            AppMainMenuState.OnMainMenuClose -> {
                if (isMenuOpened) {
                    closeMenu()
                }
            }
        }
    }

    private inner class ContextualMessageViewModelCallback
        : CoreViewModelCompletionCallback() {

        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            completionResult?.let {
                // Scope and type are read but do not gate the handling
                it.scopeId == CONTEXTUAL_MESSAGE_VM_SCOPE
                it.typeId == contextualMessageViewModel?.type
                // Result code 1 starts the contextual-message component with the current message
                // id, or an empty payload when no message item is present. It then marks
                // presentation complete and reports the top screen with
                // presentingContextualMessage set to true.
                if (it.resultCode() == 1) {
                    val messageId =
                        contextualMessageViewModel?.currentState()?.messageItem?.messageId ?: ""
                    startComponent(messageId, componentType = "contextual-message")

                    contextualMessageViewModel?.completePresentingContextualMessage(true)
                    updateTopScreenState(presentingContextualMessage = true)
                }
            }
        }
    }

    private inner class ViewModelCompletionCallback
        : CoreViewModelCompletionCallback() {

        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            completionResult?.let {
                // Scope and type are read but do not gate the handling
                it.scopeId == APP_VIEW_MODEL_SCOPE
                it.typeId == viewModel?.type
                log.d(
                    logTag(CoreViewModelCompletionResult::class.java), "onComplete: ${completionResult.resultCode()}"
                )
                // On result code 1, the raw data of a GenericEvent payload becomes the
                // mission-init payload; any other payload type, or null raw data, starts it with
                // an empty string.
                if (completionResult.resultCode() == 1) {
                    (completionResult.payload() as? GenericEvent)?.rawData()?.let {
                        startComponent(
                            payload = it,
                            componentType = "mission-init"
                        )
                    } ?: run {
                        startComponent(payload = "", componentType = "mission-init")
                    }
                }
            }
        }
    }

    private inner class ViewModelCallback : com.ixvetix.core.CoreViewModelCallback() {

        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // State changes arriving after the fragment has left its activity are logged and
            // dropped, because initContextualMessageViewModel calls requireActivity through
            // updateTopScreenState and getString needs an attached context.
            if (!isFullyAddedToActivity()) {
                Log.getGlobalLogger().e(logTag(ViewModelCallback::class.java), "Activity is Destroyed or isFinishing")
                return
            }

            changeId?.let {
                // Scope and type are read but do not gate the handling
                it.scopeId == APP_VIEW_MODEL_SCOPE
                it.typeId == viewModel?.type
                val activeAssetId = viewModel?.currentState()?.activeAssetId
                activeAssetId?.let { assetId ->
                    val activeRobotId = assetId
                    // Only a non-empty asset id leads to initContextualMessageViewModel, which
                    // itself returns early when the id is unchanged.
                    if (activeRobotId.isNotEmpty()) {
                        initContextualMessageViewModel(activeRobotId)
                    }
                }

                val configurationName = viewModel?.currentState()?.configuration
                // When the configuration is "Loading", the side menu access button gets its
                // accessibility hint text.
                if (configurationName == "Loading") {
                    val text = getString(R.string.accessibility_side_menu_hint)
                    setAccessibilityTextMenuButton(
                        text, R.id.sideMenuAccessButton
                    )
                }
            }
        }
    }
}
