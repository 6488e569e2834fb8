package com.ixvetix.home

import com.ixvetix.common.logging.Log
import com.ixvetix.core.AppMainViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericEvent
import com.ixvetix.core.RegistryService
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.home.appmain.navigation.contextualMessageParentScreens
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.navigation.NavigationActions

/**
 * Private to this file, so no other file can refer to it.
 */
private const val scopeId = "AppViewModelScope"

/**
 * The delegate whose view model currently lives in the scope.
 */
private var scopeOwner: LegacyCoreAppMainDelegate? = null

/**
 * Runs the core's app-main view model for the Compose host, as the legacy app-main screen did:
 * the assets it lists get their contextual and global messages, surveys open through the Compose
 * navigation, and a mission-init request from the core starts that flow.
 */
class LegacyCoreAppMainDelegate(
    private val host: ComposeHostActivity,
    eventDelegate: UIComponentEventDelegate,
) {
    @Volatile
    private var navigationActions: NavigationActions? = null

    private val messages = AssetsMessageObservableHolder(
        host,
        eventDelegate,
        displayMessage = { assetId, messageId, messageSource ->
            CommonUIComponentRegistry.getInstance()
                .createComponent(arrayListOf(assetId), messageSource, messageId)
                .start(host)
        },
        displaySurvey = { assetId, surveyId, messageId, isDismissable ->
            navigationActions?.survey(assetId, surveyId, messageId, isDismissable)
                ?: log("no navigation to show survey $surveyId")
        },
        displayFullscreenSurvey = { assetId, surveyId, messageId, headlineText, headlineTextId ->
            navigationActions?.fullscreenSurvey(assetId, surveyId, messageId, headlineText, headlineTextId)
                ?: log("no navigation to show full screen survey $surveyId")
        },
    )

    private val viewModelCallback = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            viewModel?.currentState()?.assetIds?.let { messages.observeAssets(it) }
        }
    }

    /**
     * Result code 1 asks for a new mission on the active asset; the event's raw data, if any, is
     * its payload.
     */
    private val completionCallback = object : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            if (completionResult?.resultCode() == 1) {
                val payload = (completionResult.payload() as? GenericEvent)?.rawData() ?: ""
                val assetId = viewModel?.currentState()?.activeAssetId ?: return
                CommonUIComponentRegistry.getInstance()
                    .createComponent(arrayListOf(assetId), "mission-init", payload)
                    .start(host)
            }
        }
    }

    private var viewModel: AppMainViewModel? = null

    init {
        // A view model left in the scope by an earlier host is replaced by a fresh one.
        val factory = RegistryService.getInstance().viewModelFactory
        factory.destroyViewModel(AppMainViewModel.getTypeName(), scopeId)
        viewModel = factory.createViewModel(
            AppMainViewModel.getTypeName(),
            scopeId,
            arrayListOf(""),
            "DEFAULT_VIEW_STATE",
            completionCallback
        ) as? AppMainViewModel
        scopeOwner = this
    }

    fun onStart() {
        viewModel?.registerObserver(viewModelCallback)
        viewModel?.currentState()?.assetIds?.let { messages.observeAssets(it) }
    }

    /**
     * While the host is stopped, the top screen is one outside this activity.
     */
    fun onStop() {
        viewModel?.unregisterObserver(viewModelCallback)
        messages.notifyScreenChanged("AndroidOtherActivity")
    }

    fun onDestroy() {
        messages.destroy()
        if (scopeOwner === this) {
            RegistryService.getInstance().viewModelFactory.destroyViewModel(AppMainViewModel.getTypeName(), scopeId)
            scopeOwner = null
        }
        viewModel = null
        navigationActions = null
    }

    fun notifyTopScreen(screenUri: String) {
        messages.notifyScreenChanged(screenUri)
    }

    /**
     * Only fragments that are parents of contextual messages count as a screen.
     */
    fun notifyTopLegacyFragment(cls: Class<*>) {
        contextualMessageParentScreens[cls.simpleName]?.let { messages.notifyScreenChanged(it) }
    }

    fun notifySurveyPresented(assetId: String, surveyId: String) {
        messages.notifySurveyPresented(assetId, surveyId)
    }

    fun setComposeNavigation(actions: NavigationActions?) {
        navigationActions = actions
    }

    private fun log(msg: String) {
        Log.getGlobalLogger().d("LegacyCoreAppMainDelegate", msg)
    }
}
