/*
 * Shows a troubleshooting support screen driven by a view model. The view model is created in
 * onViewCreated with the asset id, hooked up and initialized with the flow id in onStart, unhooked
 * in onStop and destroyed in onDestroyView. View-state changes arrive through the action handler,
 * which shows the progress bar while loading and fills the info view and buttons once ready.
 * Events from the component delegate either swap the current flow for the troubleshooting screen
 * or just finish it. If the factory cannot produce the view model, the current flow is finished at
 * once.
 */
package com.ixvetix.home.coaching.scriptednavigation.troubleshooting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.ixvetix.common.ui.extensions.visibleOrInvisible
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.FloatingActionButtonComponent
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.TroubleshootingSupportViewModel
import com.ixvetix.core.TroubleshootingSupportViewState
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.base.BaseUIComponentFragment
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R

class TroubleshootingSupportFragment : BaseUIComponentFragment() {

    companion object {
        private const val ARG_ASSET_ID = "arg_asset_id"
        private const val ARG_FLOW_ID = "arg_flow_id"
        private const val DEFAULT_SCOPE_ID = "TroubleshootingSupport"

        /**
         * Both ids go into the fragment arguments, so they are kept when the fragment is
         * recreated; the getters below read them back and yield an empty string if either is
         * absent.
         */
        @JvmStatic
        fun newInstance(assetId: String, flowId: String) = TroubleshootingSupportFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ASSET_ID, assetId)
                putString(ARG_FLOW_ID, flowId)
            }
        }
    }
    /**
     * Stays null until onViewCreated gets a view model from the factory; every use goes through a
     * safe call, so lifecycle callbacks after a failed creation do nothing.
     */
    private var viewModel: TroubleshootingSupportViewModel? = null
    private val actionHandler = ViewModelActionHandler()
    private val completionCallback = ViewModelCompletionCallback()
    private val eventDelegate = ViewModelEventDelegate()

    private fun getAssetId(): String = requireArguments().getString(ARG_ASSET_ID, "")

    private fun getFlowId(): String = requireArguments().getString(ARG_FLOW_ID, "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_troubleshooting_support, container, false)
    }

    /**
     * Called only when the state reaches "ready". The info view always gets the state's texts and
     * image. Each button is shown and wired only when its state value is non-null, so with no
     * phone number or no secondary title that button is left untouched.
     */
    private fun setupViews() {
        viewModel?.let { vm ->
            vm.currentState()?.let { state ->
                view?.apply {
                    findViewById<InfoViewTemplate>(R.id.infoView)?.populateView(
                            state.toInfoViewData(), getAssetId())

                    findViewById<FloatingActionButtonComponent>(R.id.closeButton)?.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            viewModel?.closePressed()
                        }
                    }

                    findViewById<ButtonComponent>(R.id.primaryButton)?.let { btn ->
                        state.customerCarePhone?.let { phone ->

                            btn.visibility = View.VISIBLE
                            btn.text = state.primaryButtonTitle
                            // The view model is told first, then the dialer opens prefilled with
                            // the number, e.g. phone "5550100" becomes "tel:5550100"; ACTION_DIAL
                            // only fills in the number and the user still has to place the call.
                            btn.setOnClickListener {
                                viewModel?.primaryButtonPressed()
                                val callIntent = Intent(Intent.ACTION_DIAL)
                                callIntent.data = Uri.parse("tel:$phone")
                                startActivity(callIntent)
                            }
                        }
                    }

                    findViewById<ButtonComponent>(R.id.secondaryButton)?.let { btn ->
                        state.secondaryButtonTitle?.let { buttonTitle ->
                            btn.visibility = View.VISIBLE
                            btn.text = buttonTitle
                            btn.setOnClickListener {
                                viewModel?.secondaryButtonPressed()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the header, info text and image name, in that order, into the data the info view
     * template takes.
     */
    private fun TroubleshootingSupportViewState.toInfoViewData(): InfoViewTemplateData {
        return InfoViewTemplateData(
            headerText,
            infoText,
            InfoViewImage(imageName)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is created under a fixed scope id with the asset id as its only argument;
        // onDestroyView destroys it by the same type name and scope.
        super.onViewCreated(view, savedInstanceState)

        (viewModelFactory.createViewModel(TroubleshootingSupportViewModel.getTypeName(),
                DEFAULT_SCOPE_ID,
                arrayListOf(getAssetId()),
                "DEFAULT_VIEW_STATE",
                completionCallback) as? TroubleshootingSupportViewModel)?.let {
            viewModel = it
        } ?: run {
            // Reached when the factory returns null or an object of another type; the flow is
            // finished and viewModel stays null.
            activity?.getNavigator()?.finishCurrentFlow()
            return
        }
    }

    override fun onStart() {
        super.onStart()
        // The delegate and observer are attached before initialize, so state changes raised during
        // initialization reach the handler; initialize runs again on every start.
        viewModel?.let {
            it.setComponentEventDelegate(mComponent, eventDelegate)
            it.registerObserver(actionHandler)
            it.initialize(getFlowId())
        }
    }

    override fun onStop() {
        // Pairs with the registration in onStart, so no view updates are attempted while the
        // fragment is stopped.
        viewModel?.unregisterObserver(actionHandler)
        super.onStop()
    }

    override fun onDestroyView() {
        viewModelFactory.destroyViewModel(TroubleshootingSupportViewModel.getTypeName(), DEFAULT_SCOPE_ID)
        super.onDestroyView()
    }

    private fun showActivityIndicator(status: Boolean) {
        view?.findViewById<ProgressBar>(R.id.progress)?.visibleOrInvisible(status)
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        /**
         * Only the "loading" and "ready" configurations change the screen; any other value leaves
         * it as it is.
         */
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            viewModel?.currentState()?.let { state ->
                when (state.configuration) {
                    "loading" -> showActivityIndicator(true)
                    "ready" -> {
                        showActivityIndicator(false)
                        setupViews()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private inner class ViewModelEventDelegate : UIComponentEventDelegate() {
        override fun onEvent(component: UIComponent?, didReceiveEvent: String?, eventPayload: String?) {
            // "ToTroubleshooting" ends this flow and starts the troubleshooting screen with the
            // same asset and flow ids under the "Troubleshooting" tag. "Close" only ends the flow,
            // and other events are ignored. requireActivity throws if the fragment is detached.
            if (didReceiveEvent == "ToTroubleshooting") {
                requireActivity().getNavigator()?.apply {
                    finishCurrentFlow()
                    startFlow(TroubleshootingFragment.newInstance(getAssetId(), getFlowId()), "Troubleshooting")
                }
            } else if (didReceiveEvent == "Close") {
                requireActivity().getNavigator()?.finishCurrentFlow()
            }
        }
    }

    private inner class ViewModelCompletionCallback : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
        }
    }
}
