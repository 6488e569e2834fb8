/*
 * Keeps one observable per asset id and, for each one, a contextual message view model in a scope
 * named after that asset plus a "global-message" UI component. observeAssets adds and removes
 * observables so that they match the given list, and notifyScreenChanged passes the top screen to
 * each of them. The view model's completion callback chooses between displayMessage, displaySurvey
 * and displayFullscreenSurvey. A survey that has been handed out stays pending until
 * notifySurveyPresented reports it for that asset, and only then is presentation completed on the
 * view model. The file-level scopeOwners map is shared by every holder, so only the observable
 * that created a scope last will destroy its view model.
 */
package com.ixvetix.home

import android.content.Context
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.view.AnimatedToast
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.ContextualMessageType
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.ContextualMessageViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.ResourceDescriptor
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.home.appmain.globalmessaging.GlobalMessageUIComponent
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.interfaces.GlobalMessageViewDelegate
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * The observable whose view model currently lives in each contextual message scope.
 */
private val scopeOwners = ConcurrentHashMap<String, Any>()

/**
 * The three display lambdas are called from the view model's completion callback. displaySurvey
 * and displayFullscreenSurvey expect notifySurveyPresented to be called back later with the same
 * asset and survey id.
 */
class AssetsMessageObservableHolder(
    private val context: Context,
    private val eventDelegate: UIComponentEventDelegate,
    private val displayMessage: (assetId: String, messageId: String, messageSource: String) -> Unit,
    private val displaySurvey: (assetId: String, surveyId: String, messageId: String, isDismissable: Boolean) -> Unit,
    private val displayFullscreenSurvey: (assetId: String, surveyId: String, messageId: String, headlineText: String, headlineTextId: String) -> Unit,
) {

    // Read once when the holder is built; every observable uses it both to create and to destroy
    // its view model.
    private val vmFactory = RegistryService.getInstance().viewModelFactory

    // Maps each asset id to its observable; observeAssets is the only method that adds entries.
    private val assetObservables = ConcurrentHashMap<String, AssetMessageVmObservable>()

    // Starts empty and is given to each new observable, so assets added later begin on the current
    // screen.
    @Volatile
    private var currentTopScreenUri: String = ""

    // Works from the difference between the map and the list. For example, with {a, b} observed
    // and [b, c] passed, a is destroyed, c is created and b keeps its existing view model.
    fun observeAssets(assetIds: List<String>) {
        val toRemove = assetObservables.keys.filterNot { assetIds.contains(it) }
        val toAdd = assetIds.filterNot { assetObservables.containsKey(it) }
        log("refreshObservables, toRemove: $toRemove, toAdd: $toAdd")

        for (assetId in toRemove) {
            val observable = assetObservables.remove(assetId)
            observable?.destroy()
        }

        for (assetId in toAdd) {
            val observable = AssetMessageVmObservable(assetId)
            // Pushes the current screen before the observable goes into the map, so a screen
            // change received first is not lost.
            observable.notifyScreenChanged(currentTopScreenUri)
            assetObservables[assetId] = observable
        }
    }

    fun destroy() {
        for (observable in assetObservables.values) {
            observable.destroy()
        }
        assetObservables.clear()
    }

    // Only a real change is forwarded, so repeated calls with the same uri do nothing. An empty
    // uri before any other screen is also ignored.
    fun notifyScreenChanged(screenUri: String) {
        if (currentTopScreenUri != screenUri) {
            log("onScreenChanged, screenUri: $screenUri, assets: ${assetObservables.keys}")
            currentTopScreenUri = screenUri
            for (observable in assetObservables.values) {
                observable.notifyScreenChanged(screenUri)
            }
        }
    }

    // Lives from construction until destroy. Its init block creates and initializes the view model
    // and builds the global message component.
    internal inner class AssetMessageVmObservable(
        val assetId: String
    ) {
        /**
         * Because the asset id is part of the name, each asset has its own scope and its own key
         * in scopeOwners.
         */
        private val contextualMessageScope = "ContextualMessageViewModelScope${assetId}"
        /**
         * An empty value means no survey is waiting. It is set when a survey is handed out and
         * cleared by notifySurveyPresented for that same id.
         */
        private val ongoingSurveyId = AtomicReference("")

        // Keep the contextual message view model
        // so it can be removed when the asset is no longer present.
        private var contextualMessageViewModel: ContextualMessageViewModel? = null
        private val globalMessageDelegate: GlobalMessageViewDelegate
        var globalMessageComponent: GlobalMessageUIComponent? = null

        init {
            val viewModel = vmFactory.createViewModel(
                ContextualMessageViewModel.getTypeName(),
                contextualMessageScope,
                arrayListOf(assetId),
                "DEFAULT_VIEW_STATE",
                object : CoreViewModelCompletionCallback() { override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
                log("Contextual message completion result: $completionResult")
                completionResult?.let { result ->
                    if (result.resultCode() == 1) {
                        val message =
                            contextualMessageViewModel?.currentState()?.messageItem

                        // Presentation is completed on the view model here unless a survey is to be
                        // shown; a shown survey completes it in notifySurveyPresented.
                        if ((message?.type != ContextualMessageType.Survey && message?.type != ContextualMessageType.FullScreenSurvey) || message?.surveyId.isNullOrEmpty()) {
                            // For example, a Survey message with an empty surveyId is completed
                            // here and then only logs "Survey id is empty".
                            contextualMessageViewModel?.completePresentingContextualMessage(true)
                        }

                        log("Contextual message: $message, vm: $contextualMessageViewModel")
                        if (message?.type == ContextualMessageType.Survey) {
                            val surveyId = message.surveyId?.takeIf { it.isNotEmpty() }

                            if (surveyId != null) {
                                val ongoingCurrentSurveyId = ongoingSurveyId.get()
                                // If the same survey is already pending, it is not displayed
                                // again. A different id replaces the pending one, so a later
                                // notifySurveyPresented for the old id only logs.
                                if (ongoingCurrentSurveyId == surveyId) {
                                    log("Survey id is the same as the ongoing one")
                                    return@let
                                } else if (ongoingCurrentSurveyId.isNotEmpty()) {
                                    log("Survey id is different from the ongoing one $ongoingCurrentSurveyId $surveyId $assetId")
                                }
                                ongoingSurveyId.set(surveyId)

                                displaySurvey(
                                    assetId,
                                    surveyId,
                                    message.messageId ?: "",
                                    message.isDismissable
                                )
                            } else {
                                log("Survey id is empty")
                            }
                        } else if (message?.type == ContextualMessageType.FullScreenSurvey) {
                            // This follows the Survey branch, with its same deduplication, but
                            // passes the headline fields to displayFullscreenSurvey.
                            val surveyId = message.surveyId?.takeIf { it.isNotEmpty() }

                            if (surveyId != null) {
                                val ongoingCurrentSurveyId = ongoingSurveyId.get()
                                if (ongoingCurrentSurveyId == surveyId) {
                                    log("Survey id is the same as the ongoing one")
                                    return@let
                                } else if (ongoingCurrentSurveyId.isNotEmpty()) {
                                    log("Survey id is different from the ongoing one $ongoingCurrentSurveyId $surveyId $assetId")
                                }
                                ongoingSurveyId.set(surveyId)

                                displayFullscreenSurvey(
                                    assetId,
                                    surveyId,
                                    message.messageId ?: "",
                                    message.headlineText,
                                    message.headlineTextId
                                )
                            } else {
                                log("Survey id is empty")
                            }
                        } else {
                            // This covers every other message type and a null message. A missing
                            // messageId is passed on as an empty string.
                            displayMessage(
                                assetId,
                                message?.messageId ?: "",
                                "contextual-message"
                            )
                        }
                    }
                }
            } }) as ContextualMessageViewModel

            log("Contextual message view model created")
            // The view model is initialized before it is stored. This observable then claims the
            // scope, replacing any earlier owner of the same scope name.
            viewModel.initialize()
            contextualMessageViewModel = viewModel
            scopeOwners[contextualMessageScope] = this

            // Neither toast method shows anything. Both clear the component's new-content toast,
            // and dismissToast also closes the active AnimatedToast.
            globalMessageDelegate = object : GlobalMessageViewDelegate {
                override fun presentToast(media: ResourceDescriptor?, message: String?, requestFocusItem: String?) {
                    globalMessageComponent?.dismissNewContentToast()
                }

                override fun dismissToast() {
                    AnimatedToast.dismissActiveToast(); globalMessageComponent?.dismissNewContentToast()
                }

                override fun presentBanner(
                    banner: SelectableRowComponent,
                    isVisible: Boolean,
                ) {
                    // noop
                }
            }

            // The component only holds this delegate through a WeakReference, so the
            // globalMessageDelegate field keeps it alive. If the created component is not a
            // GlobalMessageUIComponent, it is left null and none of this setup runs.
            globalMessageComponent = (CommonUIComponentRegistry.getInstance()
                .createComponent(arrayListOf(assetId), "global-message", "") as? GlobalMessageUIComponent)
                ?.apply {
                    globalMessageViewDelegateRef = WeakReference(globalMessageDelegate)
                    start(context)
                    setEventDelegate(eventDelegate)
                    log("Global message component created")
                }
        }

        fun notifyScreenChanged(screenUri: String) {
            log("onScreenChanged, screenUri: $screenUri")
            // Each call is forwarded to the view model with false, even when the uri is unchanged.
            contextualMessageViewModel?.topScreenChanged(screenUri, false)
        }

        /**
         * Presentation is completed only when the reported id matches the pending one, and the
         * pending id is then cleared. A mismatch is just logged, and it changes nothing when no
         * survey is pending.
         */
        fun notifySurveyPresented(surveyId: String) {
            val ongoingCurrentSurveyId = ongoingSurveyId.get()
            if (ongoingCurrentSurveyId == surveyId) {
                ongoingSurveyId.set("")
                contextualMessageViewModel?.completePresentingContextualMessage(true)
            } else if (ongoingCurrentSurveyId != "") {
                log("Survey id is different from the ongoing one $surveyId, $ongoingCurrentSurveyId $assetId")
            }
        }

        fun destroy() {
            contextualMessageViewModel?.let {
                // The view model is destroyed only if this observable still owns the scope. If a
                // later observable for the same asset took the scope over, its view model is left
                // alive.
                if (scopeOwners.remove(contextualMessageScope, this)) {
                    vmFactory.destroyViewModel(it.type, contextualMessageScope)
                }
            }
            contextualMessageViewModel = null
            globalMessageComponent?.finish()
            globalMessageComponent = null
        }

        private fun log(msg: String) {
            Log.getGlobalLogger().i("AssetsMessageVmObservable", "$assetId $msg")
        }
    }

    // Reports for assets that are not currently observed are ignored.
    fun notifySurveyPresented(assetId: String, surveyId: String) {
        assetObservables[assetId]?.notifySurveyPresented(surveyId)
    }

    private fun log(msg: String) {
        Log.getGlobalLogger().i("AssetsMessageObservableHolder", msg)
    }

}
