/*
 * Hosts the IFTTT connect button inside a scripted navigation flow and routes its outcomes.
 * onActivityCreated fetches the shared AutomationSetupViewModel, binds the views and configures
 * the button from the model's connectButtonConfig, with only a spinner showing. The first state
 * callback from IFTTTButtonHandler fills in the text content, hides the spinner and reveals the
 * button. After that, button states, button errors and results passed to onConnectResult all go
 * through handleConnectionEnabled or to an error screen. A stored user token hands off to the view
 * model, and a missing one leads to the "user_token_error" screen.
 */
package com.ixvetix.home.smarthome.scriptednav

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.widget.NestedScrollView

import com.ifttt.connect.api.Connection
import com.ifttt.connect.api.ConnectionApiClient
import com.ifttt.connect.api.ErrorResponse
import com.ifttt.connect.ui.ButtonStateChangeListener
import com.ifttt.connect.ui.ConnectButton
import com.ifttt.connect.ui.ConnectButtonState
import com.ifttt.connect.ui.ConnectResult
import com.ifttt.connect.ui.CredentialsProvider
import com.ifttt.location.ConnectLocation
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.AutomationSetupViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.smarthome.location.LocationStatusCallback
import com.ixvetix.home.util.IRUtils
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

import java.lang.ref.WeakReference

class IFTTTConnectScreen : ScriptedScreen() {
    /**
     * Lets initViews run only on the first button state change. Without it, the click listeners
     * would be set again and the root view added to screenFrame again on every later state change.
     */
    private var isViewInitialized = false

    private lateinit var headingText: CustomTextView
    private lateinit var bodyText: CustomTextView
    private lateinit var hyperlinkButton: CustomTextView
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var scrollView: NestedScrollView
    private lateinit var titleBar: CommonHeaderBar
    private lateinit var automationSetupViewModel: AutomationSetupViewModel
    private lateinit var connectButton: ConnectButton

    companion object {
        private const val PROD_REDIRECT =
            "https://integrate-prod.vendor.example/account-linking/ifttt"
        private const val PROD_CN_REDIRECT =
            "https://integrate-prod-cn.vendor.example/account-linking/ifttt"
        private const val INT_TEST_REDIRECT =
            "https://integrate-int-test.vendor.example/account-linking/ifttt"
        /**
         * Used for every device on API level R or lower, whatever the environment.
         */
        private const val OLD_IFTTT_REDIRECT = "homeapp://ifttt_connect"

        /**
         * screenData is set on the instance directly and also packed into the arguments bundle,
         * together with assetId.
         */
        fun newInstance(screenData: StandardScreenData, assetId: String?): IFTTTConnectScreen {
            val sampleScreen = IFTTTConnectScreen()
            sampleScreen.screenData = screenData
            sampleScreen.arguments = createBundle(screenData, null, assetId)
            return sampleScreen
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ifttt_connect_disconnect, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This must come before initConnectButton, which reads currentState() through the lateinit
        // field and would throw if it were unset.
        automationSetupViewModel = RegistryService.getInstance().viewModelFactory.getViewModel(
              AutomationSetupViewModel.typeName, "AutomationSetup") as AutomationSetupViewModel
        // If the fragment has no view yet, bindViews does nothing, so the lateinit views stay
        // unset and initConnectButton would throw.
        bindViews(view)
        initConnectButton()
        // The spinner stays visible until IFTTTButtonHandler's first onStateChanged hides it.
        loadingProgressBar.visibility = View.VISIBLE
    }

    private fun bindViews(view: View?) {
        view?.apply {
            connectButton = findViewById(R.id.connect_button)
            titleBar = findViewById(R.id.titleBar)
            headingText = findViewById(R.id.headingText)
            bodyText = findViewById(R.id.bodyText)
            hyperlinkButton = findViewById(R.id.hyperlinkButton)
            scrollView = findViewById(R.id.scrollView)
            loadingProgressBar = findViewById(R.id.loadingProgressBar)
        }
    }

    private fun initViews() {
        titleBar.setOnStartIconClickListener { navigateBack() }
        // Everything inside this block, including padding, texts, the hyperlink listener and
        // addView, runs only when the back-arrow drawable resolves to a non-null value.
        titleBar.context?.getDrawable(R.drawable.ic_arrow_back)?.let { drawable ->
            titleBar.setStartIcon(drawable)
            val xNormalMargin =
                  requireContext().resources.getDimensionPixelSize(R.dimen.xnormal_margin)
            val normalMargin = requireContext().resources.getDimensionPixelSize(R.dimen.normal_margin)
            scrollView.setPadding(xNormalMargin, normalMargin, xNormalMargin, normalMargin)
            // The three texts are set only when a resource delegate is registered. Each one is
            // resolved from a key in screenData together with assetId.
            CommonViewConfigurations.resourceDelegate?.apply {
                headingText.text = getStringResource(
                        requireContext(),
                        screenData?.header,
                        assetId
                )
                bodyText.text = getStringResource(
                        requireContext(),
                        screenData?.body,
                        assetId
                )
                hyperlinkButton.text = getStringResource(
                        requireContext(),
                        screenData?.hyperlink?.title,
                        assetId
                )
            }
            hyperlinkButton.setOnClickListener {
                automationSetupViewModel.privacyPolicyLinkPressed()
                CommonUIComponentRegistry.getInstance()
                      .createComponent(arrayListOf(""), "privacy-settings", "")
                      .start(requireContext())
            }
            // Here `view` is the fragment's root view, which is added to screenFrame when that
            // frame exists.
            screenFrame?.addView(view)
        }
    }

    private fun initConnectButton() {
        val currentState = automationSetupViewModel.currentState()
        val connectionDetails = currentState.connectButtonConfig

        val credentialsProvider = object : CredentialsProvider {
            // An empty token is reported as null, so the IFTTT client sees no token rather than a
            // blank one.
            override fun getUserToken() = when {
                connectionDetails.userToken.isNotEmpty() -> connectionDetails.userToken
                else -> null
            }

            override fun getOAuthCode() = connectionDetails.oauthCode
        }
        // The SDK check comes first, so it wins over the environment. For example, API 30 in
        // "prod-cn" gives OLD_IFTTT_REDIRECT, API 31 in "prod-cn" gives PROD_CN_REDIRECT, and API
        // 31 in any unlisted environment gives PROD_REDIRECT.
        val redirect = when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.R -> OLD_IFTTT_REDIRECT
            IRUtils.getEnvironmentName() == "int-test" -> INT_TEST_REDIRECT
            IRUtils.getEnvironmentName() == "prod-cn" -> PROD_CN_REDIRECT
            else -> PROD_REDIRECT
        }
        val connectApiClient = ConnectionApiClient.Builder(
                requireContext(),
                credentialsProvider
        ).build()
        // The same credentialsProvider is given to both the API client and the configuration, so
        // both read the same token and OAuth code.
        val configuration =
            ConnectButton.Configuration.newBuilder(connectionDetails.userEmail, Uri.parse(redirect))
                .withConnectionId(connectionDetails.connectionId)
                .withClient(connectApiClient, credentialsProvider)
                .skipConnectionConfiguration().build()
        // INVISIBLE keeps the button's layout space while it waits for the first state callback to
        // show it.
        connectButton.visibility = View.INVISIBLE
        connectButton.setup(configuration)
        connectButton.addButtonStateChangeListener(IFTTTButtonHandler())
        // The activity is held only through a WeakReference, so this callback does not keep the
        // activity alive.
        ConnectLocation.getInstance().setUpWithConnectButton(
                connectButton,
                LocationStatusCallback(WeakReference(requireActivity()))
        )
    }

    /**
     * A null result is still forwarded to the button, because null?.nextStep is not Complete, and
     * then leads to "setup_error". An Error result with errorType "verification_failed" is
     * forwarded to the button with no navigation. Complete is not forwarded and uses
     * result.userToken. Any other nextStep is only forwarded.
     */
    fun onConnectResult(result: ConnectResult?) {
        if (result?.nextStep != ConnectResult.NextStep.Complete) {
            connectButton.setConnectResult(result)
        }
        if (result == null) {
            navigateWithIdentifier("setup_error")
            AnalyticsSubsystem.getInstance()
                  .trackEvent("automation ifttt partner connection error dialog viewed")
        } else if (result.nextStep == ConnectResult.NextStep.Error &&
              result.errorType != "verification_failed") {
            navigateWithIdentifier("setup_error")
            AnalyticsSubsystem.getInstance()
                  .trackEvent("automation ifttt partner connection error dialog viewed")
        } else if (result.nextStep == ConnectResult.NextStep.Complete) {
            handleConnectionEnabled(result.userToken)
        }
    }

    /**
     * Public pass-through that lets outside callers trigger navigation by identifier.
     */
    fun navigateWithTargetId(identifier: String) {
        navigateWithIdentifier(identifier)
    }

    /**
     * Declared inner so it can reach the fragment's views, the view model and isViewInitialized.
     */
    private inner class IFTTTButtonHandler : ButtonStateChangeListener {

        override fun onStateChanged(
            currentState: ConnectButtonState,
            previousState: ConnectButtonState, connection: Connection
        ) {
            if (!isViewInitialized) {
                initViews()
                loadingProgressBar.visibility = View.GONE
                connectButton.visibility = View.VISIBLE
                isViewInitialized = true
            }

            when (currentState) {
                // The token is read from the model after connectButtonToggled(), not from the
                // connection argument.
                ConnectButtonState.Enabled -> {
                    automationSetupViewModel.connectButtonToggled()
                    val currentModelState = automationSetupViewModel.currentState()
                    handleConnectionEnabled(currentModelState.connectButtonConfig.userToken)
                }
                // These states only notify the model. No navigation happens and the visibility is
                // left unchanged.
                ConnectButtonState.CreateAccount,
                ConnectButtonState.Login -> automationSetupViewModel.connectButtonToggled()
                else -> {
                    // Do nothing
                }
            }
        }

        /**
         * Errors take the same path as Enabled. A stored token still goes to automationConnected,
         * and a missing one shows "user_token_error".
         */
        override fun onError(errorResponse: ErrorResponse) {
            val currentModelState = automationSetupViewModel.currentState()
            handleConnectionEnabled(currentModelState.connectButtonConfig.userToken)
        }
    }

    /**
     * Reached from onConnectResult, the Enabled state and onError. With a non-empty token, all
     * content is hidden behind the spinner while the view model completes the connection.
     */
    private fun handleConnectionEnabled(userToken: String?) {
        if (userToken.isNullOrEmpty()) {
            navigateWithIdentifier("user_token_error")
            AnalyticsSubsystem.getInstance()
                  .trackEvent("automation ifttt user token error dialog viewed")
        } else {
            loadingProgressBar.visibility = View.VISIBLE
            titleBar.visibility = View.INVISIBLE
            scrollView.visibility = View.INVISIBLE
            connectButton.visibility = View.INVISIBLE
            automationSetupViewModel.automationConnected(userToken)
        }
    }
}
