/*
 * Shows a consent screen for linking the signed-in account to another app, then reports the
 * outcome through an AccountLinkCallback or by returning an authorization code to that app.
 * newInstance stores the client id, redirect URI and state. onActivityCreated obtains an
 * IncomingAccountLinkingViewModel, and onStart loads it with those values while
 * ViewModelActionHandler redraws the views on each state change. Button clicks are forwarded to
 * the view model, whose results arrive in ViewModelCompletionHandler. Success and failure go to
 * the callback, a login request opens AccountLoginActivity, and a finished incoming link sends the
 * built redirect to the package in ALEXA_PACKAGE_NAME.
 */
package com.ixvetix.home.smarthome.accountLinking

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.IncomingAccountLinkingViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.AccountLoginActivity
import com.ixvetix.home.R

class IncomingAccountLinkingFragment: IRobotBaseFragment() {
    override var requiresAssetContent: Boolean = false

    private lateinit var contentContainer: ConstraintLayout
    private lateinit var accountImage: ImageView
    private lateinit var emailTextView: TextView
    private lateinit var switchAccount: TextView
    private lateinit var companyLogo: ImageView
    private lateinit var linkingHeader: TextView
    private lateinit var linkingDescription: TextView
    private lateinit var cancelButton: ButtonComponent
    private lateinit var linkButton: ButtonComponent
    private lateinit var linkingProgressBar: ProgressBar

    /**
     * The three arguments are read in onStart for every load, so they must be set through
     * newInstance before the fragment starts.
     */
    private var clientId: String by FragmentArgumentDelegate()
    private var redirectUri: String by FragmentArgumentDelegate()
    private var state: String by FragmentArgumentDelegate()
    /**
     * Set by newInstance or, failing that, by onAttach. When it stays null, every result meant for
     * it is dropped without notice.
     */
    private var callbackDelegate: AccountLinkCallback? = null


    private lateinit var accountLinkViewModel: IncomingAccountLinkingViewModel
    /**
     * Both handlers are inner classes, so they read this fragment's views and callbackDelegate
     * directly.
     */
    private val completionHandler = ViewModelCompletionHandler()
    private val actionHandler = ViewModelActionHandler()

    interface AccountLinkCallback {
        fun onLinkSuccess(authToken: String)
        fun onLinkError(errorType: Int, errorCode: Int, description: String)
    }

    companion object {
        /**
         * The same scope string is passed when the view model is created and when it is destroyed,
         * so the two calls refer to the same instance.
         */
        const val VIEW_MODEL_SCOPE = "IncomingAccountLinking"
        private const val REQUEST_CODE_LOGIN = 1
        private const val ALEXA_PACKAGE_NAME = "com.amazon.dee.app"

        /**
         * state defaults to the empty string, which still adds an empty state parameter to the
         * redirect in result case 3.
         */
        fun newInstance(clientId: String,
                        redirectUri: String,
                        state: String = "",
                        callback: AccountLinkCallback? = null
        ): IncomingAccountLinkingFragment {
            val fragment =
                IncomingAccountLinkingFragment()
            fragment.apply {
                this.clientId = clientId
                this.redirectUri = redirectUri
                this.state = state
                this.callbackDelegate = callback
            }

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_incoming_account_linking, container, false)

        // Binding must come before initViews, because the listeners are attached to the bound
        // views. The listeners reach accountLinkViewModel only when clicked, which is after
        // onActivityCreated has set it.
        bindViews(layout)
        initViews()

        return layout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment restored with the saved state has lost the callback given to newInstance.
        if (callbackDelegate == null) callbackDelegate = context as? AccountLinkCallback
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, and runs again if the view is recreated after onDestroyView has
        // destroyed the previous instance.
        val viewModel = viewModelFactory.createViewModel(
            IncomingAccountLinkingViewModel.getTypeName(),
            VIEW_MODEL_SCOPE, arrayListOf(""),
            "DEFAULT_VIEW_STATE", completionHandler
        )
        // A null result throws IllegalArgumentException here, so a view model that cannot be
        // created stops the fragment at this point.
        requireNotNull(viewModel) { "Cannot create instance of IncomingAccountLinkingViewModel" }
        accountLinkViewModel = viewModel as IncomingAccountLinkingViewModel
    }

    override fun onStart() {
        super.onStart()

        // The observer is registered before load so that the state changes load produces reach the
        // views.
        accountLinkViewModel.registerObserver(actionHandler)
        accountLinkViewModel.load(clientId, redirectUri, state)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering in onStop keeps a stopped fragment from redrawing; the next onStart
        // registers the observer and loads again.
        accountLinkViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModelFactory.destroyViewModel(IncomingAccountLinkingViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_LOGIN) {
            // Only a cancelled login is reported here; any other result code from the login screen
            // is ignored by this method.
            if (resultCode == Activity.RESULT_CANCELED) {
                callbackDelegate?.onLinkError(
                    2,
                    13,
                    "User denied."
                )
            }
        }
    }

    private fun bindViews(layout: View) {
        contentContainer = layout.findViewById(R.id.contentContainer)
        accountImage = layout.findViewById(R.id.accountImage)
        emailTextView = layout.findViewById(R.id.emailTextView)
        switchAccount = layout.findViewById(R.id.switchAccount)
        companyLogo = layout.findViewById(R.id.companyLogo)
        linkingHeader = layout.findViewById(R.id.linkingHeader)
        linkingDescription = layout.findViewById(R.id.linkingDescription)
        cancelButton = layout.findViewById(R.id.cancelButton)
        linkButton = layout.findViewById(R.id.linkButton)
        linkingProgressBar = layout.findViewById(R.id.linkingProgressBar)
    }

    private fun initViews() {
        switchAccount.setOnClickListener { accountLinkViewModel.switchAccountPressed() }
        cancelButton.setOnClickListener { accountLinkViewModel.cancelPressed() }
        linkButton.setOnClickListener { accountLinkViewModel.linkedAccountPressed() }
    }

    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            when (completionResult.resultCode()) {
                // SUCCESS - AUTH FLOW COMPLETE AND SUCCESSFUL
                1 -> {
                    callbackDelegate?.onLinkSuccess(
                        completionResult.payload().id()
                    )
                }

                // FAILURE - AUTH FLOW FAILED
                2 -> {
                    // The error reaches the callback only when the raw payload parses to a
                    // non-null result and a callback exists.
                    val responseData = RegistryService.getInstance().createGoogleResponseErrorDataFromJson(completionResult.payload().rawData())
                    if (responseData != null && callbackDelegate != null) {
                        callbackDelegate?.onLinkError(responseData.getErrorType(), responseData.getErrorCode(), responseData.getErrorDescription())
                    }
                }

                // INCOMING ACCOUNT LINKING SHOW LOGIN FOR ALTERNATE ACCOUNT LINKING ONLY
                4 -> {
                    // The login screen's result comes back through onActivityResult under
                    // REQUEST_CODE_LOGIN.
                    val loginIntent = AccountLoginActivity.getLoginIntent(activity, false, true)
                    startActivityForResult(loginIntent, REQUEST_CODE_LOGIN)
                }

                // INCOMING ACCOUNT LINKING ONLY
                3 -> {
                    // A null payload id gives an empty code, so the URI still carries a code
                    // parameter, just with no value.
                    val authAccessToken = completionResult.payload().id() ?: ""
                    // buildUpon keeps any query the redirect already has and appends state, then
                    // code. For example, a redirect with query x=1, state s and code abc ends with
                    // query x=1&state=s&code=abc.
                    val authUri = Uri.parse(redirectUri).buildUpon()
                        .appendQueryParameter("state", state)
                        .appendQueryParameter("code", authAccessToken)
                        .build()

                    val intentToAlexa = Intent().apply {
                        action = Intent.ACTION_VIEW
                        setData(authUri)
                        // Naming the package makes the intent go only to that app; no other
                        // handler is chosen as a fallback.
                        setPackage(ALEXA_PACKAGE_NAME)
                    }

                    // The auth code is kept out of the logs
                    Log.getGlobalLogger().i("IncomingAccountLinkingActivity", "[ALEXA-LINK][INCOMING][APP→ALEXA] AUTH_URL = $redirectUri")

                    Log.getGlobalLogger().d("IncomingAccountLinkingActivity", "Alexa startActivity — intentData=$redirectUri | targetPackage=${intentToAlexa.`package`} | incomingState=$state")

                    // If the target package has no activity for this URI, startActivity throws,
                    // finish is skipped and the host stays open.
                    try {
                        activity?.let { fragmentActivity ->
                            fragmentActivity.startActivity(intentToAlexa)
                            // The host activity is finished right after the hand-off, so this
                            // screen does not remain behind the other app.
                            fragmentActivity.finish()
                        }
                        Log.getGlobalLogger().i(
                            "IncomingAccountLinkingActivity",
                            "[ALEXA-LINK][INCOMING][APP] COMPLETED_LINK_STEP = success"
                        )
                    } catch (e: ActivityNotFoundException) {
                        Log.getGlobalLogger().e("IncomingAccountLinkingActivity", "Unable to find activity in '$ALEXA_PACKAGE_NAME' to handle return URI")
                        Log.getGlobalLogger().i(
                            "IncomingAccountLinkingActivity",
                            "[ALEXA-LINK][INCOMING][APP] COMPLETED_LINK_STEP = failure (ActivityNotFoundException)"
                        )
                    }
                }
            }
        }
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            val updatedViewState = accountLinkViewModel.currentState()

            // Show progress while loading or updating
            val showLoading = updatedViewState.configuration == "Loading"
            // The bar is shown while loading or while an update runs. For example, a Ready state
            // with an update in progress shows the content and the bar together.
            val showUpdating = updatedViewState.isUpdateInProgress
            linkingProgressBar.visibleOrGone(showLoading || showUpdating)

            // Update with new state
            if (updatedViewState.configuration == "Ready") {
                // This handler only ever makes the container visible, and it does so only for the
                // Ready state.
                contentContainer.visibleOrGone(true)
                // Images are looked up by id through DynamicResourcesUtils, while the button and
                // link texts below are string resource ids resolved with getString.
                accountImage.setImageBitmap(DynamicResourcesUtils.getImage(requireContext(), updatedViewState.profileImageId))
                companyLogo.setImageBitmap(DynamicResourcesUtils.getImage(requireContext(), updatedViewState.viewHeaderImageId))
                linkingHeader.text = updatedViewState.viewTitle
                linkingDescription.text = updatedViewState.viewDescription
                emailTextView.text = updatedViewState.userEmailText
                switchAccount.text = getString(updatedViewState.switchAccountLinkTextId)
                cancelButton.text = getString(updatedViewState.cancelButtonTextId)
                linkButton.text = getString(updatedViewState.linkButtonTextId)
            }
        }
    }
}
