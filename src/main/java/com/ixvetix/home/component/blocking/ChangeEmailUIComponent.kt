/*
 * Runs the change-email screen as a UI component. start creates a ChangeEmailViewModel under the
 * "ChangeEmail" scope, observes it and starts the "ChangeEmailScreen" flow with a
 * ChangeEmailFragment; unlike the blocking component, it does not check which activity it runs in.
 * View-state changes are only logged. A completion with code 1 finishes this component and passes
 * the payload on to email verification, while code 2 only finishes. The pass-on is a local
 * broadcast when that flow is already active, and a newly created component otherwise.
 */
package com.ixvetix.home.component.blocking

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixvetix.core.ChangeEmailViewModel
import com.ixvetix.core.ChangeEmailViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.blocking.ChangeEmailFragment
import com.ixvetix.home.component.CommonUIComponentRegistry

import java.util.ArrayList

/**
 * Responsible for creating the ChangeEmailFragment and the ChangeEmailViewModel.
 */
internal class ChangeEmailUIComponent(
        assetIds: ArrayList<String>,
        payload: String)
    : BaseUIComponent(assetIds, payload) {

    /**
     * Created once with the instance and passed to the factory on every start.
     */
    private val changeEmailViewModelCompletionCallback = ChangeEmailViewModelCompletionCallback()

    private val changeEmailViewModelCallback = ChangeEmailViewModelCallback()

    /**
     * Assigned in start before the observer is registered, so onViewStateChanged can read it.
     */
    private lateinit var changeEmailViewModel: ChangeEmailViewModel

    override fun start(context: Context) {
        super.start(context)

        // Asks the factory to destroy whatever is registered under this type name and scope before
        // a new view model is created with the same pair.
        destroyViewModel()

        // Create the view model
        changeEmailViewModel = RegistryService
                .getInstance()
                .viewModelFactory
                .createViewModel(
                        ChangeEmailViewModel.getTypeName(),
                        CHANGE_EMAIL_VIEW_MODEL_SCOPE,
                        mAssetIds,
                        "DEFAULT_VIEW_STATE",
                        changeEmailViewModelCompletionCallback) as ChangeEmailViewModel

        changeEmailViewModel.registerObserver(changeEmailViewModelCallback)

        // Start flow navigation
        navigator?.startFlow(
                ChangeEmailFragment.newInstance(CHANGE_EMAIL_VIEW_MODEL_SCOPE),
                "ChangeEmailScreen")
    }

    /**
     * This component takes no action on any broadcast.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {

    }

    /**
     * Destroys the view model, then ends the "ChangeEmailScreen" flow, then runs the base finish.
     * It is also called from the completion callback.
     */
    override fun finish() {
        destroyViewModel()

        navigator?.finishFlow("ChangeEmailScreen")

        super.finish()
    }

    override fun getFragment(): IRobotBaseFragment? {
        // If NavController is being used we don't show a fragment
        if (isNavControllerActive()) {
            return null
        }

        return ChangeEmailFragment.newInstance(CHANGE_EMAIL_VIEW_MODEL_SCOPE)
    }

    /**
     * Check if NavController is active.
     */
    private fun isNavControllerActive(): Boolean {
        // True when either the normal or the modal flow id is non-empty; with no navigator both
        // reads are null, and the result is false.
        return !(navigator?.activeFlowId.isNullOrEmpty() &&
                navigator?.activeModalFlowId.isNullOrEmpty())
    }

    private fun destroyViewModel() {
        RegistryService
                .getInstance()
                .viewModelFactory
                .destroyViewModel(ChangeEmailViewModel.getTypeName(), CHANGE_EMAIL_VIEW_MODEL_SCOPE)
    }

    /**
     * [CoreViewModelCallback] implementation.
     */
    private inner class ChangeEmailViewModelCallback : CoreViewModelCallback() {

        /**
         * A null id and any other scope only log. For this scope every configuration reaches the
         * lone else branch and is logged as unhandled.
         */
        override fun onViewStateChanged(id: CoreViewModelIdentifier?) {
            if (id != null) {
                if (CHANGE_EMAIL_VIEW_MODEL_SCOPE == id.scopeId) {
                    val viewState: ChangeEmailViewState = changeEmailViewModel.currentState()
                    // No configuration is handled here
                    when (viewState.configuration) {
                        else -> {
                            mLog.w(logTag(ChangeEmailViewModelCallback::class.java),
                                    "[onViewStateChanged] Unhandled configuration: ${viewState.configuration}")
                        }
                    }
                } else {
                    mLog.w(logTag(ChangeEmailViewModelCallback::class.java),
                            "[onViewStateChanged] Invalid scope: ${id.scopeId}")
                }
            } else {
                mLog.e(logTag(ChangeEmailViewModelCallback::class.java),
                        "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!")
            }
        }

    }

    /**
     * [CoreViewModelCompletionCallback] implementation.
     */
    private inner class ChangeEmailViewModelCompletionCallback : CoreViewModelCompletionCallback() {

        /**
         * A null result is ignored without logging, and any code other than 1 or 2 only logs a
         * warning.
         */
        override fun onComplete(result: CoreViewModelCompletionResult?) {
            if (result != null) {
                when (result.resultCode()) {
                    1 -> {
                        // Read before finish() runs, so the broadcast or start below uses the
                        // context held when the completion arrived.
                        val activeContext = context

                        // Finish this component before starting the next one
                        finish()

                        // navigator is read after finish() has ended "ChangeEmailScreen", so the
                        // flow check sees the state left once this flow is closed. With no
                        // context, nothing follows the finish.
                        if (activeContext != null) {
                            // Start EmailVerificationUIComponent based on current flow
                            if ("EmailVerificationScreen" == navigator?.activeFlowId) {
                                // Email verification is already active: hand the payload over by broadcast
                                val intent = Intent()
                                // The type and payload keys match those read by the component
                                // broadcast path, under the "com.ixvetix.ui.event.delegate" action.
                                intent.putExtra("UI_COMPONENT_TYPE", "email-verification")
                                // The raw payload goes under the same key the blocking component
                                // uses for its relaunch intent.
                                intent.putExtra("UI_COMPONENT_DONE_PAYLOAD",
                                        result.payload().rawData())
                                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                                intent.action = "com.ixvetix.ui.event.delegate"

                                // LocalBroadcastManager delivers only to receivers registered in
                                // this process for the "com.ixvetix.ui.event.delegate" action.
                                val bm = LocalBroadcastManager.getInstance(activeContext)
                                bm.sendBroadcast(intent)
                            } else {
                                // With any other active flow, or none, a new email-verification
                                // component is created with the same asset ids and the payload's
                                // raw data.
                                CommonUIComponentRegistry
                                        .getInstance()
                                        .createComponent(
                                                mAssetIds,
                                                "email-verification",
                                                result.payload().rawData())
                                        .start(activeContext)
                            }
                        }
                    }
                    // Code 2 closes this component, its view model and its flow, and starts
                    // nothing after it.
                    2 -> {
                        finish()
                    }
                    else -> {
                        mLog.w(logTag(ChangeEmailViewModelCompletionCallback::class.java),
                                "Unhandled ChangeEmailViewModel completion")
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Used both for the factory calls and for ChangeEmailFragment.newInstance, so every use
         * must keep the same value.
         */
        private const val CHANGE_EMAIL_VIEW_MODEL_SCOPE = "ChangeEmail"
    }

}

/**
 * Log tag for the given class, cut to 23 characters.
 */
private fun logTag(type: Class<*>): String {
    val simpleName = type.simpleName
    // Example: "ChangeEmailViewModelCompletionCallback" becomes its first 23 characters,
    // "ChangeEmailViewModelCom".
    return if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
}
