/*
 * Hosts a troubleshooting flow that couples a view model with a child scripted navigation
 * fragment. The view model is created or looked up in onViewCreated and observed between onStart
 * and onStop. Its first state with configuration "ready" adds the scripted fragment into the
 * container built by onCreateView. After that, the listener reports screen changes, finishes and
 * cancels to the view model, and view model states drive the current screen's next action and
 * alerts. A completion with result code 0 or -2 closes the flow through the navigator.
 */
package com.ixvetix.home.coaching.scriptednavigation.troubleshooting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.ixvetix.common.ui.extensions.crossFade
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.TroubleshootingViewModel
import com.ixvetix.core.platform.base.BaseUIComponentFragment
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.scriptednavigation.CheckboxInfoScreen
import com.ixvetix.scriptednavigation.ScriptedFragment
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class TroubleshootingFragment : BaseUIComponentFragment() {

    private var viewModel: TroubleshootingViewModel? = null
    private var scriptedFragment: ScriptedFragment? = null
    private var currentScreen: ScriptedScreen? = null
    private val actionHandler: ViewModelActionHandler = ViewModelActionHandler()
    private val completionCallback: ViewModelCompletionCallback = ViewModelCompletionCallback()
    private var isFlowFinished: Boolean = false
    /**
     * Argument getters read the bundle on every access; requireArguments throws without
     * newInstance arguments, and missing ids read as an empty string.
     */
    private val assetId: String
        get() = requireArguments().getString(ARG_ASSET_ID, "")
    private val flowId: String
        get() = requireArguments().getString(ARG_FLOW_ID, "")
    private val scopeId: String
        get() = requireArguments().getString(ARG_SCOPE_ID, DEFAULT_SCOPE_ID)
    /**
     * True only for the default scope, where this fragment creates the view model in onViewCreated
     * and destroys it in onDestroyView; other scopes only look up an existing one.
     */
    private val isDefaultScopeId: Boolean
        get() = scopeId == DEFAULT_SCOPE_ID

    companion object {
        private const val ARG_ASSET_ID = "arg_asset_id"
        private const val ARG_FLOW_ID = "arg_flow_id"
        private const val ARG_SCOPE_ID = "arg_scope_id"
        private const val DEFAULT_SCOPE_ID = "Troubleshooting"

        @JvmStatic
        fun newInstance(assetId: String, flowId: String, scopeId: String = DEFAULT_SCOPE_ID) =
            TroubleshootingFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ASSET_ID, assetId)
                    putString(ARG_FLOW_ID, flowId)
                    putString(ARG_SCOPE_ID, scopeId)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The id matters: setupScriptedNavigation replaces the child fragment into R.id.container,
        // which is this frame.
        val scriptedFragmentContainer = FrameLayout(requireContext()).apply {
            id = R.id.container
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return scriptedFragmentContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseViewModel = if (isDefaultScopeId) {
            viewModelFactory.createViewModel(
                TroubleshootingViewModel.typeName,
                scopeId,
                arrayListOf(assetId),
                "DEFAULT_VIEW_STATE",
                completionCallback
            )
        } else {
            viewModelFactory.getViewModel(TroubleshootingViewModel.typeName, scopeId)
        }
        // If the view model is missing or of another type, the flow is ended and viewModel stays
        // null, so the later lifecycle calls do nothing.
        val viewModel = baseViewModel as? TroubleshootingViewModel ?: run {
            activity?.run {
                val navigator = getNavigator()
                // Force end the flow
                navigator?.finishCurrentFlow()
            }
            return
        }
        this.viewModel = viewModel
    }

    override fun onStart() {
        super.onStart()
        viewModel?.registerObserver(actionHandler)
        viewModel?.initialize(flowId)
    }

    override fun onStop() {
        viewModel?.unregisterObserver(actionHandler)
        super.onStop()
    }

    override fun onDestroyView() {
        if (isDefaultScopeId) {
            viewModelFactory.destroyViewModel(TroubleshootingViewModel.typeName, scopeId)
        }
        super.onDestroyView()
    }

    /**
     * Back is consumed only while the flow is running and the scripted fragment handled it; before
     * the scripted fragment exists this returns false.
     */
    override fun onBackPressed(): Boolean =
        !isFlowFinished && scriptedFragment?.onBackPressed() == true

    private fun setupScriptedNavigation() {
        // Every "ready" state calls this method, so without this guard each one would add another
        // scripted fragment.
        if (scriptedFragment != null) return
        val scriptedFragment = ScriptedFragment.newInstance(flowId, assetId, scopeId)
        scriptedFragment.navigationStateChangeListener = ScriptedNavStateChangeListener()
        childFragmentManager
            .beginTransaction()
            .crossFade()
            .replace(R.id.container, scriptedFragment)
            .commit()
        this.scriptedFragment = scriptedFragment
    }

    fun handleCheckboxUpdated() {
        // Only direct children of the current screen's frame are searched, and the first
        // CheckboxInfoScreen wins.
        val checkboxInfoScreen = currentScreen
            ?.screenFrame?.children
            ?.firstOrNull { it is CheckboxInfoScreen } as? CheckboxInfoScreen ?: return
        val checkboxData = checkboxInfoScreen.contentBlockListData ?: return
        val viewModel = this.viewModel ?: return
        // For example, three content blocks with selectedValues [true, false, true] report a total
        // of 3 and a selected count of 2.
        val totalCheckboxCount = checkboxData.contentBlocks.size
        val selectedCheckboxCount = checkboxData.selectedValues.filter { it }.size
        viewModel.checkboxUpdated(totalCheckboxCount, selectedCheckboxCount)
    }

    @Suppress("UNUSED")
    fun callCustomerCare() {
        // Without a phone number nothing happens; otherwise the view model is told before
        // ACTION_DIAL opens the dialer.
        val customerCarePhone = viewModel?.currentState()?.customerCarePhone ?: return
        viewModel?.callCustomerCarePressed()
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$customerCarePhone")
        }
        startActivity(intent)
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            viewModel?.also { viewModel ->
                val viewState = viewModel.currentState() ?: return
                if (viewState.configuration == "ready") {
                    setupScriptedNavigation()
                    // currentScreen is null until the first onScreenChanged, so this does nothing
                    // before then.
                    currentScreen?.enableNextAction(viewState.nextActionEnabled)
                    // The alert is shown on each state change that still carries
                    // turnBluetoothAlert, and its cancel action does nothing.
                    viewState.turnBluetoothAlert?.also {data ->
                        showAlertDialog(data, cancelAction = {})
                    }
                }
            }
        }
    }

    private inner class ViewModelCompletionCallback : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            if (completionResult?.resultCode() == 0 ||
                completionResult?.resultCode() == -2
            ) {
                // Set before finishing so onBackPressed stops forwarding; requireActivity throws
                // if the fragment is detached.
                isFlowFinished = true
                requireActivity().getNavigator()?.finishCurrentFlow()
            }
        }
    }

    private inner class ScriptedNavStateChangeListener : ScriptedFragment.NavigationStateChangeListener {
        override fun onFinish() {
            viewModel?.navigationFinished()
        }

        override fun onCancel() {
            // An empty screen id is sent when no screen has been shown yet.
            viewModel?.navigationCancelled(currentScreen?.screenData?.screenId ?: "")
        }

        override fun onScreenChanged(screen: ScriptedScreen) {
            // Stored first so the checkbox count below and later next-action updates target the
            // new screen.
            currentScreen = screen
            screen.screenData?.also {
                viewModel?.screenChanged(it.screenId, it.classKey)
            }
            handleCheckboxUpdated()
        }
    }
}
