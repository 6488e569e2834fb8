/*
 * Hosts a scripted navigation flow for changing asset ownership inside a full-screen FrameLayout,
 * coordinated by a ChangeAssetOwnershipViewModel looked up by scopeId. After the view is created
 * it fetches the view model and observes it; once the view model exposes a flowId, it adds a
 * ScriptedFragment as a child. View-state changes set the heading text and navigate the current
 * scripted screen. The scripted fragment's callbacks report screen changes and cancellations back
 * to the view model. scopeId comes from newInstance and is kept in the saved instance state, so
 * the lookup also works after recreation.
 */
package com.ixvetix.home.ui.provisioning

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView
import com.ixvetix.core.ChangeAssetOwnershipViewModel
import com.ixvetix.core.ChangeAssetOwnershipViewState
import com.ixvetix.core.CoreViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R
import com.ixvetix.scriptednavigation.ScriptedFragment
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class ChangeOwnershipFragment : IRobotBaseFragment() {
    /**
     * Last screen reported by the scripted fragment; while it is null, navigation targets from the
     * view model are ignored.
     */
    private var currentScreen: ScriptedScreen? = null
    private lateinit var viewModel: ChangeAssetOwnershipViewModel
    private var scriptedFragment: ScriptedFragment? = null
    private val actionHandler = ViewModelActionHandler()
    /**
     * Set directly by newInstance rather than through arguments, so after recreation it comes only
     * from the SCOPE key of the saved bundle.
     */
    private var scopeId: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(requireContext()).apply {
            // The child ScriptedFragment is placed into this id by setupScriptedContainer.
            id = R.id.container
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation savedInstanceState is null, so the value from newInstance is kept.
        savedInstanceState?.getString(SCOPE)?.let { scopeId = it }
        val vm: CoreViewModel? =
            RegistryService.getInstance().viewModelFactory.getViewModel(ChangeAssetOwnershipViewModel.getTypeName(), scopeId)
        if (vm != null) {
            viewModel = vm as ChangeAssetOwnershipViewModel
            viewModel.registerObserver(actionHandler)
            // flowId may still be null here; each later state change tries again, so the flow
            // starts once the view model provides one.
            viewModel.flowId?.also { setupScriptedContainer(it) }
        } else {
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The lookup in onViewCreated failed, so there is nothing to observe or render.
        if (!::viewModel.isInitialized) return
        viewModel.registerObserver(actionHandler)
        Handler().post { handleCurrentState(viewModel.currentState()) }
    }

    override fun onStop() {
        if (::viewModel.isInitialized) viewModel.unregisterObserver(actionHandler)
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        // Returns false when no scripted flow exists yet, leaving back handling to the caller.
        return scriptedFragment?.onBackPressed() ?: false
    }

    private fun setupScriptedContainer(flowId: String) {
        // The null check means repeated calls from state changes create and commit the child
        // fragment only once.
        if (scriptedFragment == null) {
            scriptedFragment = ScriptedFragment.newInstance(flowId, null, scopeId).apply {
                navigationStateChangeListener = ScriptedNavStateChangeListener()
                this@ChangeOwnershipFragment.childFragmentManager.beginTransaction().replace(R.id.container, this).commit()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SCOPE, scopeId)
    }

    private fun handleCurrentState(state: ChangeAssetOwnershipViewState) {
        state.customTitleId?.also {
            // Searches this fragment's view tree, including the child flow's layout; nothing
            // happens if the heading is not present.
            view?.findViewById<TextView>(R.id.headingText)?.apply {
                text = it.formatString(requireContext())
            }
        }
        state.navigationTargetId?.also {
            // Without a reported screen the navigation target is dropped.
            currentScreen?.apply {
                navigateWithIdentifier(it)
            }
        }

    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            viewModel.currentState()?.let { handleCurrentState(it) }
            viewModel.flowId?.also { setupScriptedContainer(it) }
        }
    }

    /**
     * Cancel, back and finish from the scripted flow all report navigationCanceled to the view
     * model, and each screen change is remembered for later navigation.
     */
    private inner class ScriptedNavStateChangeListener : ScriptedFragment.NavigationStateChangeListener {
        override fun onCancel() {
            viewModel.navigationCanceled()
        }

        override fun onBack() {
            viewModel.navigationCanceled()
        }

        override fun onFinish() {
            viewModel.navigationCanceled()
        }

        override fun onScreenChanged(screen: ScriptedScreen) {
            currentScreen = screen
            // screenOpened is sent only for screens that carry screen data.
            screen.screenData?.also {
                viewModel.screenOpened(it.screenId)
            }
        }
    }

    companion object {
        private const val SCOPE = "scope_id"

        @JvmStatic
        fun newInstance(scopeId: String): ChangeOwnershipFragment {
            return ChangeOwnershipFragment().apply {
                this.scopeId = scopeId
            }
        }
    }
}
