/*
 * Runs the blocking screen as a UI component. start first makes sure the component runs inside
 * UIComponentFragmentActivity. It then creates a BlockingViewModel under the "Blocking" scope,
 * observes it and starts the "BlockingScreen" flow with a BlockingFragment. The view model reports
 * back through two inner callbacks: view-state changes are only logged, while completions start
 * the "email-verification" or "change-email" component. finish reverses start: it destroys the
 * view model and ends the flow before the base finish. The fragment and the view model are linked
 * only by the scope string passed to both.
 */
package com.ixvetix.home.component.blocking

import android.content.Context
import android.content.Intent

import com.ixvetix.core.BlockingViewModel
import com.ixvetix.core.BlockingViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.blocking.BlockingFragment
import com.ixvetix.home.component.CommonUIComponentRegistry

import java.util.ArrayList

/**
 * Responsible for creating the BlockingFragment and the BlockingViewModel.
 */
internal class BlockingUIComponent(
        assetIds: ArrayList<String>,
        payload: String)
    : BaseUIComponent(assetIds, payload) {

    /**
     * Created once with the instance and passed to the factory on every start, so each view model
     * this component creates reports to the same callback object.
     */
    private val blockingViewModelCompletionCallback = BlockingViewModelCompletionCallback()

    private val blockingViewModelCallback = BlockingViewModelCallback()

    /**
     * Assigned in start only when the context is UIComponentFragmentActivity, so reading it before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var blockingViewModel: BlockingViewModel

    override fun start(context: Context) {
        super.start(context)

        // Outside the host activity the component launches that activity instead. The intent
        // carries the type "blocking", the asset id, the flow id and the payload, and no view
        // model or flow is created on this path.
        if (context !is UIComponentFragmentActivity) {
            // Calls the base finish directly, so this class's destroyViewModel and finishFlow
            // steps do not run here; on this path neither a view model nor a flow has been set up
            // yet.
            super.finish()

            // Create a new intent for the fragment navigation
            val intent = Intent(context, UIComponentFragmentActivity::class.java)
            // Add the component type
            intent.putExtra("UI_COMPONENT_TYPE", "blocking")
            intent.putExtra("ASSET_ID", mAssetId)
            // Add the component flow id
            intent.putExtra("FLOW_ID", "BlockingScreen")
            // Set the payload
            intent.putExtra("UI_COMPONENT_DONE_PAYLOAD", mUIPayload)

            intent.putExtra("ui_component_restart", true)

            context.startActivity(intent)

            return
        }

        // Asks the factory to destroy whatever is registered under this type name and scope before
        // a new view model is created with the same pair.
        destroyViewModel()

        // Create the view model
        blockingViewModel = RegistryService
                .getInstance()
                .viewModelFactory
                .createViewModel(
                        BlockingViewModel.getTypeName(),
                        BLOCKING_VIEW_MODEL_SCOPE,
                        mAssetIds,
                        "DEFAULT_VIEW_STATE",
                        blockingViewModelCompletionCallback) as BlockingViewModel

        // Registered only after the assignment above, so onViewStateChanged can read
        // blockingViewModel.
        blockingViewModel.registerObserver(blockingViewModelCallback)

        // Start flow navigation
        navigator?.startFlow(
                BlockingFragment.newInstance(BLOCKING_VIEW_MODEL_SCOPE),
                "BlockingScreen")
    }

    /**
     * This component takes no action on any broadcast.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }

    /**
     * Destroys the view model, then ends the "BlockingScreen" flow, then runs the base finish.
     */
    override fun finish() {
        destroyViewModel()

        navigator?.finishFlow("BlockingScreen")

        super.finish()
    }

    /**
     * A fragment is returned only when the navigator has no active flow, and it gets the same
     * scope string used for the view model in start.
     */
    override fun getFragment(): IRobotBaseFragment? {
        // If NavController is being used we don't show a fragment
        if (isNavControllerActive()) {
            return null
        }

        return BlockingFragment.newInstance(BLOCKING_VIEW_MODEL_SCOPE)
    }

    /**
     * Check if NavController is active.
     */
    private fun isNavControllerActive(): Boolean {
        // True when either the normal or the modal flow id is non-empty. Example: activeFlowId
        // "BlockingScreen" and activeModalFlowId null give !(false && true) = true. With no
        // navigator both reads are null, and the result is false.
        return !(navigator?.activeFlowId.isNullOrEmpty() &&
                navigator?.activeModalFlowId.isNullOrEmpty())
    }

    private fun destroyViewModel() {
        RegistryService
                .getInstance()
                .viewModelFactory
                .destroyViewModel(BlockingViewModel.getTypeName(), BLOCKING_VIEW_MODEL_SCOPE)
    }

    /**
     * [CoreViewModelCallback] implementation.
     */
    private inner class BlockingViewModelCallback : CoreViewModelCallback() {

        /**
         * A null id and any other scope only log. For this scope the current state is read, and
         * because the when has only an else branch, every configuration is logged as unhandled.
         */
        override fun onViewStateChanged(id: CoreViewModelIdentifier?) {
            if (id != null) {
                if (BLOCKING_VIEW_MODEL_SCOPE == id.scopeId) {
                    val viewState: BlockingViewState = blockingViewModel.currentState()
                    // No configuration is handled here
                    when (viewState.configuration) {
                        else -> {
                            mLog.w(logTag(BlockingViewModelCallback::class.java),
                                    "[onViewStateChanged] Unhandled configuration: ${viewState.configuration}")
                        }
                    }
                } else {
                    mLog.w(logTag(BlockingViewModelCallback::class.java),
                            "[onViewStateChanged] Invalid scope: ${id.scopeId}")
                }
            } else {
                mLog.e(logTag(BlockingViewModelCallback::class.java),
                        "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!")
            }
        }

    }

    /**
     * [CoreViewModelCompletionCallback] implementation.
     */
    private inner class BlockingViewModelCompletionCallback : CoreViewModelCompletionCallback() {

        /**
         * A null result is ignored without logging. Code 2 starts "email-verification" and code 1
         * starts "change-email", each taken from the registry with the result payload's raw data.
         * Any other code only logs, neither branch finishes this component, and with no context
         * nothing is started.
         */
        override fun onComplete(result: CoreViewModelCompletionResult?) {
            if (result != null) {
                when (result.resultCode()) {
                    2 -> {
                        // Start EmailVerificationUIComponent
                        val activeContext = context

                        if (activeContext != null) {
                            CommonUIComponentRegistry
                                    .getInstance()
                                    .createComponent(
                                            mAssetIds,
                                            "email-verification",
                                            result.payload().rawData())
                                    .start(activeContext)
                        }
                    }
                    1 -> {
                        // Start ChangeEmailUIComponent
                        val activeContext = context

                        if (activeContext != null) {
                            CommonUIComponentRegistry
                                    .getInstance()
                                    .createComponent(
                                            mAssetIds,
                                            "change-email",
                                            result.payload().rawData())
                                    .start(activeContext)
                        }

                        // DO NOT FINISH THIS COMPONENT!
                    }
                    else -> {
                        mLog.w(logTag(BlockingViewModelCompletionCallback::class.java),
                                "Unhandled BlockingViewModel completion")
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Used both for the factory calls and for BlockingFragment.newInstance, so every use must
         * keep the same value.
         */
        private const val BLOCKING_VIEW_MODEL_SCOPE = "Blocking"
    }

}

/**
 * Log tag for the given class, cut to 23 characters.
 */
private fun logTag(type: Class<*>): String {
    val simpleName = type.simpleName
    // Example: "BlockingViewModelCompletionCallback" has 35 characters and becomes
    // "BlockingViewModelComple", while "BlockingUIComponent" has 19 and is kept whole.
    return if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
}
