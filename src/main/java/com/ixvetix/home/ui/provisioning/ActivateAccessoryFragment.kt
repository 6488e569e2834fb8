/*
 * Shows the activate-accessory screen and picks its content from the configuration string of each
 * rendered view state. For "web" and "info", inherited helpers draw the content in place. For
 * "modal", it opens a bottom modal flow rooted at ActivateAccessoryModalFragment and uses its own
 * scopeId as the flow id. When that flow finishes, the view model is told that help was closed.
 */
package com.ixvetix.home.ui.provisioning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixvetix.common.ui.navigation.stack.ModalFlowRootFragment
import com.ixvetix.core.ActivateAccessoryViewState
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R

class ActivateAccessoryFragment: BaseAccessoryFragment() {

    companion object {
        private const val TAG = "ActivateAccFragment"

        @JvmStatic
        fun newInstance(scopeId: String) = ActivateAccessoryFragment().apply {
            this.scopeId = scopeId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_activate_accessory, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
    }

    override fun render(viewState: ActivateAccessoryViewState) {
        super.render(viewState)
        mLog.d(TAG, "render viewstate for ${viewState.configuration} configuration")
        // Configuration values other than these three get no rendering beyond super.render.
        when(viewState.configuration) {
            "web" -> renderHelpContent(viewState)
            "info" -> renderInfoView(viewState)
            "modal" -> {
                // getNavigator may return null, and then no modal is opened.
                requireActivity().getNavigator()?.let {
                    val modalRootFragment = ActivateAccessoryModalFragment.newInstance(scopeId)
                    // A hidden fragment neither opens the modal nor registers the finish listener.
                    if (!isHidden) {
                        it.showModalFlow(modalRootFragment,
                            flowId = scopeId,
                            position = ModalFlowRootFragment.Position.BOTTOM)
                        // The listener is registered right after the flow is shown, so
                        // viewModel.helpClosed runs when this modal flow finishes.
                        it.subscribeModalFlowFinishedListener {
                            viewModel.helpClosed()
                        }
                    }
                }
            }
        }
    }
}
