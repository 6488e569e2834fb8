/*
 * Shows a connected-service screen that is driven by a view model. onActivityCreated creates the
 * view model with the completion handler, onViewCreated binds the views, and onStart registers the
 * action handler and loads the payload given to newInstance. State changes reach
 * ViewModelActionHandler, which toggles the spinner and then either fills the text and button or
 * shows an error dialog; button and dialog presses go back to the view model. Completion results
 * reach ViewModelCompletionHandler, which pushes the next screen or ends the flow. onDestroyView
 * releases the view model from the factory under the type name and scope used to create it.
 */
package com.ixvetix.home.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.CoreViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.IFTTTConnectedServiceViewModel
import com.ixvetix.core.IFTTTConnectedServiceViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.fragments.BaseToolbarFragment

class IFTTTConnectedServiceFragment : BaseToolbarFragment() {

    companion object {
        /**
         * Scope key used both when the view model is created in onActivityCreated and when it is
         * destroyed in onDestroyView, so both calls target the same instance.
         */
        private const val VIEW_MODEL_SCOPE = "IFTTTConnectedService"

        @JvmStatic
        fun newInstance(payload: String): IFTTTConnectedServiceFragment {
            return IFTTTConnectedServiceFragment().apply {
                // Stored through FragmentArgumentDelegate and read back in onStart, where it is
                // passed to load.
                this.payload = payload
            }
        }
    }

    private var payload: String by FragmentArgumentDelegate()

    private val completionHandler = ViewModelCompletionHandler()
    private val actionHandler = ViewModelActionHandler()
    /**
     * Assigned in onActivityCreated, which the fragment lifecycle runs before onStart and onStop
     * use it.
     */
    private lateinit var connectedServiceViewModel: IFTTTConnectedServiceViewModel

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_ifttt_connected_service, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val model: CoreViewModel? = viewModelFactory.createViewModel(
            IFTTTConnectedServiceViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
            RegistryService.getInstance().applicationUIService.serviceData.activeAssets,
            "DEFAULT_VIEW_STATE",
            completionHandler
        )
        // A null model fails here with an IllegalArgumentException carrying this message. The cast
        // on the next line assumes the factory returned this subtype; any other type throws
        // ClassCastException.
        requireNotNull(model) { "Cannot create IFTTTConnectedServiceViewModel." }
        connectedServiceViewModel = model as IFTTTConnectedServiceViewModel
    }

    private lateinit var titleText: CustomTextView
    private lateinit var descriptionText: CustomTextView
    private lateinit var primaryButton: ButtonComponent
    private lateinit var loadingProgressBar: ProgressBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleText = view.findViewById(R.id.subtitleText)
        descriptionText = view.findViewById(R.id.descriptionText)
        primaryButton = view.findViewById(R.id.primaryButton)
        loadingProgressBar = view.findViewById(R.id.loadingProgressBar)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistration in onStop, so state callbacks that touch
        // views arrive only while the fragment is started. load runs on every onStart, so
        // returning to this screen reloads with the same payload.
        connectedServiceViewModel.registerObserver(actionHandler)
        connectedServiceViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()
        connectedServiceViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the same type name and scope as the creation call in onActivityCreated.
        RegistryService.getInstance().viewModelFactory.destroyViewModel(
            IFTTTConnectedServiceViewModel.getTypeName(),
            VIEW_MODEL_SCOPE
        )
    }

    private fun updateHeaderTitle(title: String) {
        // Each Ready state builds a new back button and sets it as the controller again.
        updateHeaderStartController()
        setTitle(title)
        allowScrollingTransition(false)
    }

    private fun updateHeaderStartController() {
        val backButton = ImageButton(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            background = null
            setImageResource(R.drawable.ic_arrow_back)
            // If getNavigator returns null, the click does nothing.
            setOnClickListener { requireActivity().getNavigator()?.popScreen() }
        }
        setController(backButton, HeaderNavigationController.Position.PINNED_START)
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {

        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            val viewState = connectedServiceViewModel.currentState()

            // The spinner shows only for Loading. Every other configuration hides it, including
            // values that the when below does not handle.
            loadingProgressBar.visibleOrGone(viewState.configuration == "Loading")

            when (viewState.configuration) {
                "Error" -> processErrorConfig(viewState)
                "Ready" -> processReadyConfig(viewState)
            }
        }

        private fun processReadyConfig(viewState: IFTTTConnectedServiceViewState) {
            updateHeaderTitle(viewState.headerTitle)

            titleText.text = getFormattedString(viewState.viewTitle)
            descriptionText.text = getFormattedString(viewState.viewDescription)
            primaryButton.text = getFormattedString(viewState.buttonText)
            primaryButton.visibility = View.VISIBLE
            // Setting the listener again on each Ready state replaces the previous one, so one
            // press calls buttonPressed once.
            primaryButton.setOnClickListener { connectedServiceViewModel.buttonPressed() }
        }

        private fun processErrorConfig(viewState: IFTTTConnectedServiceViewState) {
            // An Error state with no errorDialog shows nothing, and the screen keeps its current
            // content.
            viewState.errorDialog?.let {
                showAlertDialog(
                    viewState = it,
                    positiveButtonPressed = { connectedServiceViewModel.errorDialogPositiveButtonPressed() },
                    cancelAction = { connectedServiceViewModel.errorDialogCancelled() }
                )
            }
        }
    }

    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        // Result codes: 1 opens automation type selection, 2 opens disconnect, 3 ends the flow
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // Result codes other than 1, 2 and 3 fall through the when and do nothing.
            when (completionResult.resultCode()) {
                1 -> {
                    val screen = SelectAutomationTypeFragment.newInstance()
                    requireActivity().getNavigator()?.pushScreen(screen)
                }
                2 -> {
                    // The raw data of the result payload goes unchanged to the disconnect screen.
                    val payload = completionResult.payload().rawData()
                    val screen = IFTTTDisconnectFragment.newInstance(payload)
                    requireActivity().getNavigator()?.pushScreen(screen)
                }
                3 -> {
                    requireActivity().getNavigator()?.finishCurrentFlow()
                }
            }
        }
    }
}
