/*
 * Drives the email verification screen as a UI component. start creates an
 * EmailVerificationViewModel through the registry's factory under a fixed scope, seeds it with the
 * component payload, observes it and hands a fragment for that scope to the navigator.
 * email-verification broadcasts re-seed the same view model and reload it, so start must run
 * first. The view model reports back through two inner callbacks: view-state changes are only
 * logged, while completion codes open a change-email component or the home screen. finish destroys
 * the scoped view model and closes the flow.
 */
package com.ixvetix.home.component.blocking

import android.app.Activity
import android.content.Context

import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.EmailVerificationViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.blocking.EmailVerificationFragment
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.util.IRUtils

import java.util.ArrayList

class EmailVerificationUIComponent(assetIds: ArrayList<String>, payload: String) :
        BaseUIComponent(assetIds, payload) {

    companion object {
        /**
         * Scope key shared by the factory calls, both fragment builders and the scope check in
         * onViewStateChanged, which ignores changes from any other scope.
         */
        private const val VIEW_MODEL_SCOPE = "EmailVerification"
    }

    /**
     * Set only in start; handleBroadcast and onViewStateChanged read it, so a broadcast before
     * start throws UninitializedPropertyAccessException.
     */
    private lateinit var emailVerificationViewModel: EmailVerificationViewModel
    private lateinit var emailVerificationFragment: EmailVerificationFragment

    /**
     * Built once per component, so each view model created by repeated start calls gets these same
     * callback instances.
     */
    private val emailVerificationViewModelCompletionCallback =
            EmailVerificationViewModelCompletionCallback()
    private val emailVerificationViewModelCallback = EmailVerificationViewModelCallback()

    override fun start(context: Context) {

        super.start(context)

        registerBroadcast()
        // Destroys whatever is registered under this type and scope before createViewModel runs
        // for the same pair.
        destroyViewModel()

        emailVerificationViewModel =
                RegistryService.getInstance().getViewModelFactory().createViewModel(
                    EmailVerificationViewModel.getTypeName(),
                    VIEW_MODEL_SCOPE,
                    mAssetIds,
                    "DEFAULT_VIEW_STATE",
                    emailVerificationViewModelCompletionCallback
                ) as EmailVerificationViewModel

        // The initial payload is set with false and not followed by load; handleBroadcast passes
        // true and then calls load.
        emailVerificationViewModel.setupEmail(mUIPayload, false)
        emailVerificationViewModel.registerObserver(emailVerificationViewModelCallback)

        emailVerificationFragment = EmailVerificationFragment.newInstance(VIEW_MODEL_SCOPE)

        // Without a navigator the view model is still created and observed, but no screen is
        // pushed.
        navigator?.also {
            it.startFlow(
                emailVerificationFragment,
                "EmailVerificationScreen"
            )
        }
    }

    override fun finish() {
        // The view model is destroyed before the flow is closed and before the base class
        // finishes.
        destroyViewModel()
        navigator?.also {
            it.finishFlow("EmailVerificationScreen")
        }
        super.finish()
    }

    override fun getFragment(): IRobotBaseFragment? {
        // Returns null while the navigator has an active flow or modal flow; otherwise builds a
        // new fragment, separate from the one start passes to startFlow.
        if (isNavControllerActive()) return null
        return EmailVerificationFragment.newInstance(VIEW_MODEL_SCOPE)
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
        // Only the component type and a non-null payload are checked, never eventType; for
        // example, email-verification with a null payload goes to the error log.
        if ("email-verification" == componentType && receivedPayload != null) {

            emailVerificationViewModel.setupEmail(receivedPayload, true)
            emailVerificationViewModel.load()
        } else {
            mLog.e("ProductFeedUIComponent", "Received UI component type not supported $componentType! Ignoring")
        }
    }

    private fun isNavControllerActive(): Boolean {
        // True if either id is non-empty: activeFlowId empty and activeModalFlowId set gives
        // !(true && false) = true. A null navigator makes both checks true, so the result is
        // false.
        return !(navigator?.activeFlowId.isNullOrEmpty() && navigator?.activeModalFlowId.isNullOrEmpty())
    }

    private fun destroyViewModel() {
        RegistryService.getInstance().getViewModelFactory().destroyViewModel(
            EmailVerificationViewModel.getTypeName(),
            VIEW_MODEL_SCOPE
        )
    }

    // region EmailVerificationViewModelCallback Implementation
    private inner class EmailVerificationViewModelCallback : CoreViewModelCallback() {

        // Log tags are cut to 23 characters
        private val tag = EmailVerificationViewModelCallback::class.java.simpleName.take(23)

        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {

            if (changeId != null) {
                if (VIEW_MODEL_SCOPE == changeId.scopeId) {
                    val viewState = emailVerificationViewModel.currentState()

                    // This when has only an else branch, so every configuration ends in the
                    // warning and changes nothing on screen.
                    when (viewState.configuration) {
                        else -> {
                            mLog.w(
                                tag,
                                "[onViewStateChanged] Unhandled configuration: ${viewState.configuration}"
                            )
                        }
                    }
                } else {
                    mLog.w(tag, "[onViewStateChanged] Invalid scope: ${changeId.scopeId}")
                }
            } else {
                mLog.e(tag, "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!")
            }
        }
    }

    private inner class EmailVerificationViewModelCompletionCallback :
            CoreViewModelCompletionCallback() {

        // Log tags are cut to 23 characters
        private val tag = EmailVerificationViewModelCompletionCallback::class.java.simpleName.take(23)

        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            if (completionResult != null) {
                val result = completionResult.resultCode()

                // Code 2 starts a change-email component with the completion payload, 1 shows
                // home, others are logged; a null completionResult does nothing.
                when (result) {
                    // Continue with changing the e-mail address
                    2 -> {
                        // Skipped when context is null. This component is not finished after the
                        // new one starts.
                        context?.apply {
                            CommonUIComponentRegistry.getInstance().createComponent(
                                mAssetIds,
                                "change-email",
                                completionResult.payload().rawData()
                            ).start(this)
                        }
                    }
                    // Go back to the home screen
                    1 -> {
                        context?.apply {
                            // Requires the context to be an Activity; any other Context fails this
                            // cast.
                            IRUtils.showHomeScreenForCurrentAsset(this as Activity)
                        }
                    }
                    else -> {
                        mLog.w(
                            tag,
                            "Unhandled EmailVerificationViewModel completion"
                        )
                    }
                }
            }
        }
    }
// endregion EmailVerificationViewModelCallback Implementation
}
