/*
 * Fills the bottom modal opened by ActivateAccessoryFragment, using a ProvisioningInfoViewTemplate
 * built in code instead of an inflated layout. Each render fills the template while the
 * configuration is "modal". Any other configuration finishes the current flow, so the modal closes
 * itself once the view model leaves that state. That in turn fires the finish listener the opening
 * fragment registered. Hyperlink taps in the template are passed to viewModel.onLinkPressed.
 */
package com.ixvetix.home.ui.provisioning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.ixvetix.core.ActivateAccessoryViewState
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.component.ProvisioningInfoViewTemplate

class ActivateAccessoryModalFragment: BaseAccessoryFragment() {

    companion object {
        private const val TAG = "ActivateAccModalFragment"

        @JvmStatic
        fun newInstance(scopeId: String) = ActivateAccessoryModalFragment().apply {
            this.scopeId = scopeId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ProvisioningInfoViewTemplate(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast cannot fail, because onCreateView always returns a
        // ProvisioningInfoViewTemplate.
        infoView = view as ProvisioningInfoViewTemplate
        infoView.setBackgroundColor(ContextCompat.getColor(infoView.context, R.color.background_primary))
        infoView.setHyperlinkAction { _ ->
            viewModel.onLinkPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-render with the current state on resume
        render(viewModel.currentState())
    }

    override fun render(viewState: ActivateAccessoryViewState) {
        super.render(viewState)
        mLog.d(TAG, "render viewstate for ${viewState.configuration} configuration")
        if (viewState.configuration == "modal") {
            renderInfoTemplate(viewState)
        } else {
            // Finishing the flow removes this modal; if getNavigator returns null, nothing
            // happens.
            requireActivity().getNavigator()?.finishCurrentFlow()
        }
    }
}
