/*
 * Shows one IFTTT connection and lets the user disconnect it, with the screen driven by a view
 * model held in a named scope. onActivityCreated builds the view model with a completion handler.
 * onStart registers a state observer and loads the payload; onStop unregisters it. Each state
 * change is routed by its configuration string: "Loading" sets the header, "Ready" sets up the
 * connect button, and "AlertDialog" shows a dialog. Button events and dialog choices go back to
 * the view model, and completion code 1 closes the flow.
 */
package com.ixvetix.home.smarthome

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import com.ifttt.connect.api.Connection
import com.ifttt.connect.api.ConnectionApiClient
import com.ifttt.connect.api.ErrorResponse
import com.ifttt.connect.ui.ButtonStateChangeListener
import com.ifttt.connect.ui.ConnectButton
import com.ifttt.connect.ui.ConnectButtonState
import com.ifttt.connect.ui.CredentialsProvider
import com.ifttt.location.ConnectLocation
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.IFTTTDisconnectViewModel
import com.ixvetix.core.IFTTTDisconnectViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.fragments.BaseToolbarFragment
import com.ixvetix.home.smarthome.location.LocationStatusCallback

class IFTTTDisconnectFragment : BaseToolbarFragment() {
    companion object {
        /**
         * Scope key used both when creating the view model and when destroying it in
         * onDestroyView, so the two calls must use the same value.
         */
        private const val VIEW_MODEL_SCOPE: String = "IFTTTDisconnect"

        @JvmStatic
        fun newInstance(payload: String): IFTTTDisconnectFragment {
            return IFTTTDisconnectFragment().apply {
                this.payload = payload
            }
        }
    }

    /**
     * Read in onStart and passed to load on every start, so each return to the foreground reloads
     * from it.
     */
    private var payload: String by FragmentArgumentDelegate()
    /**
     * Assigned in onActivityCreated. Any handler that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var disconnectViewModel: IFTTTDisconnectViewModel

    /**
     * Each lazy lookup runs once, on first access, against the fragment's view at that moment, and
     * the result is kept afterwards. The cast fails if it is first read while view is null.
     */
    private val connectButton:ConnectButton by lazy { view?.findViewById<ConnectButton>(R.id.connect_button) as ConnectButton }
    private val headingText: CustomTextView by lazy { view?.findViewById<CustomTextView>(R.id.headingText) as CustomTextView }
    private val bodyText: CustomTextView by lazy { view?.findViewById<CustomTextView>(R.id.bodyText) as CustomTextView }
    private val loadingProgressBar: ProgressBar by lazy { view?.findViewById<ProgressBar>(R.id.loadingProgressBar) as ProgressBar }

    /**
     * Kept as fields so the same instances are passed to the view model at creation and in
     * register and unregister calls.
     */
    private var completionHandler = ViewModelCompletionHandler()
    private var actionHandler = ViewModelActionHandler()

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ifttt_connect_disconnect, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null result from the factory is turned into an IllegalArgumentException instead of
        // being stored.
        disconnectViewModel = (viewModelFactory.createViewModel(
            IFTTTDisconnectViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
            RegistryService.getInstance().applicationUIService.serviceData.activeAssets,
            "DEFAULT_VIEW_STATE",
            completionHandler,
            )
                ?: throw IllegalArgumentException("Cannot create IFTTTDisconnectViewModel."))
                as IFTTTDisconnectViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connectButton.addButtonStateChangeListener(object : ButtonStateChangeListener {
            override fun onStateChanged(
                currentState: ConnectButtonState,
                previousState: ConnectButtonState,
                connection: Connection
            ) {
                // Only the Disabled state counts as a finished disconnect: the button is hidden
                // and the view model is told. Other state changes are ignored.
                if (currentState == ConnectButtonState.Disabled) {
                    connectButton.visibility = View.GONE
                    disconnectViewModel.serviceDisconnected()
                }
            }
            override fun onError(errorResponse: ErrorResponse) {
                disconnectViewModel.serviceDisconnectError()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Registering before load lets the handler receive state changes that load triggers.
        disconnectViewModel.registerObserver(actionHandler)
        disconnectViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()
        disconnectViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Goes through RegistryService's factory with the same type name and scope used at
        // creation.
        RegistryService.getInstance().viewModelFactory.destroyViewModel(IFTTTDisconnectViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            // Reads the latest state from the view model; changeId is not used.
            val state = disconnectViewModel.currentState()

            loadingProgressBar.visibleOrGone(state.configuration == "Loading")

            // Any configuration other than these three leaves the views as they are.
            when (state.configuration) {
                "Loading" -> {
                    updateHeaderTitle(state.headerTitle)
                }
                "Ready" -> processReadyConfig(state)
                "AlertDialog" -> processAlertDialogConfig(state)
            }
        }

        private fun processReadyConfig(viewState: IFTTTDisconnectViewState) {
            headingText.text = getFormattedString(viewState.viewTitle)
            bodyText.text = getFormattedString(viewState.viewDescription)

            // Re-reads currentState() rather than using viewState, so the button gets the
            // configuration current at this moment.
            val buttonConfig = disconnectViewModel.currentState().connectButtonConfig

            // Same provider serves as user token provider for the client and as credentials for the button
            val provider = object : CredentialsProvider {
                override fun getOAuthCode(): String = buttonConfig.oauthCode
                // An empty token becomes null, so "" is reported as no user token rather than as
                // an empty one.
                override fun getUserToken(): String? = buttonConfig.userToken.takeIf {
                    it.isNotEmpty()
                }
            }

            val buttonClient = ConnectionApiClient.Builder(
                requireContext(),
                provider
            ).build()

            // Built from the e-mail and connection id in the state, with Uri.EMPTY as the second
            // argument and the same provider passed alongside the client.
            val buttonConfiguration = ConnectButton.Configuration.newBuilder(
                buttonConfig.userEmail,
                Uri.EMPTY
            ).withConnectionId(buttonConfig.connectionId)
                .withClient(buttonClient, provider).build()

            connectButton.visibility = View.VISIBLE
            // The button is made visible before setup, so the Disabled listener hiding it later is
            // the only path back to GONE.
            connectButton.setup(buttonConfiguration)

            // A disconnect may stop the location monitor.
            ConnectLocation.getInstance().setUpWithConnectButton(
                connectButton, LocationStatusCallback(stopMonitoringAllowed = true)
            )
        }

        private fun processAlertDialogConfig(viewState: IFTTTDisconnectViewState) {
            // A state with no alertDialog shows nothing. The positive and cancel actions each
            // report back to the view model.
            viewState.alertDialog?.let {
                showAlertDialog(
                    it,
                    {   disconnectViewModel.alertDialogPositiveButtonPressed() },
                    cancelAction = {   disconnectViewModel.alertDialogCancelled() }
                )
            }
        }
    }

    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // Only result code 1 ends the flow; every other code is ignored.
            if (completionResult.resultCode() == 1) {
                requireActivity().getNavigator()?.finishCurrentFlow()
            }
        }
    }

    private fun updateHeaderTitle(title: String) {
        // Called on each Loading state: it installs a new back button, sets the title and turns
        // off the scrolling transition.
        updateHeaderStartController()
        setTitle(title)
        allowScrollingTransition(false)
    }

    private fun updateHeaderStartController() {
        // A borderless back-arrow button whose click pops the current screen through the
        // activity's navigator, if one exists.
        val button = ImageButton(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            background = null
            setImageResource(R.drawable.ic_arrow_back)

            setOnClickListener {
                requireActivity().getNavigator()?.popScreen()
            }
        }
        setController(button, HeaderNavigationController.Position.PINNED_START)
    }
}
