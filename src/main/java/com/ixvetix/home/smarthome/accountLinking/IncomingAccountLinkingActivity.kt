package com.ixvetix.home.smarthome.accountLinking

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ProgressBar
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.home.BaseFragmentActivity
import com.ixvetix.home.R
import com.ixvetix.home.smarthome.utils.AppFlipVerifier

/**
 * Activity that handles incoming Account Linking flows from Google Home and Amazon Alexa.
 *
 * Google Home sends an explicit intent with CLIENT_ID / REDIRECT_URI extras; the calling app is
 * verified before linking starts.
 * Alexa sends a VIEW intent whose data URI carries the OAuth 2.0 query parameters
 * client_id, response_type, scope, state and redirect_uri.
 *
 * After extracting parameters the activity hands off to [IncomingAccountLinkingFragment] in both
 * cases.
 */
class IncomingAccountLinkingActivity : BaseFragmentActivity(), AppFlipVerifier.AppFlipCallback, IncomingAccountLinkingFragment.AccountLinkCallback {

    private lateinit var progressBar: ProgressBar
    override fun getRequiresAssetContent(): Boolean = false
    private val appFlipVerifier: AppFlipVerifier = AppFlipVerifier(this)

    companion object {
        private val LOG_TAG = "IncomingAccountLinkingActivity"
        private val RESULT_CODE_ERROR = -2
        private const val ALEXA_EXPECTED_RESPONSE_TYPE = "code"

        // Google-specific intent extras
        private const val GOOGLE_KEY_ERROR_TYPE = "ERROR_TYPE"
        private const val GOOGLE_KEY_ERROR_CODE = "ERROR_CODE"
        private const val GOOGLE_KEY_ERROR_DESCRIPTION = "ERROR_DESCRIPTION"
        private const val GOOGLE_KEY_AUTHORIZATION_CODE = "AUTHORIZATION_CODE"
        private const val GOOGLE_KEY_LAUNCHING_CLIENT_ID = "CLIENT_ID"
        private const val GOOGLE_KEY_LAUNCHING_REDIRECT_URI = "REDIRECT_URI"

        // Alexa OAuth 2.0 parameter names
        private const val ALEXA_KEY_CLIENT_ID = "client_id"
        private const val ALEXA_KEY_RESPONSE_TYPE = "response_type"
        private const val ALEXA_KEY_SCOPE = "scope"
        private const val ALEXA_KEY_STATE = "state"
        private const val ALEXA_KEY_REDIRECT_URI = "redirect_uri"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_incoming_account_linking)
        progressBar = findViewById(R.id.progressBar)
        progressBar.visibleOrGone(true)

        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) {
            // The linking fragment was restored with the saved state; keep it as the only one
            progressBar.visibleOrGone(false)
            return
        }

        if (intent.data != null) {
            // Alexa arrives via VIEW intent with a data URI
            onAmazonIntent()
        } else {
            // Google Home arrives via explicit extras; verify the caller
            appFlipVerifier.verifyCallingApp(applicationContext, callingPackage)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called by [AppFlipVerifier] when the calling app is trusted.
     * Delegates to [IncomingAccountLinkingFragment] for Google Home's incoming Account Linking.
     */
    override fun onValidCaller() {
        progressBar.visibleOrGone(false)
        val clientId = intent.getStringExtra(GOOGLE_KEY_LAUNCHING_CLIENT_ID) ?: ""
        val redirectUri = intent.getStringExtra(GOOGLE_KEY_LAUNCHING_REDIRECT_URI) ?: ""

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fragmentContainer, IncomingAccountLinkingFragment.newInstance(clientId, redirectUri, "", this))
        fragmentTransaction.commit()
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Handles an incoming Alexa Account Linking request.
     *
     * Reads the OAuth 2.0 query parameters (client_id, state, redirect_uri, response_type, scope) from the
     * intent's data URI, aborts unless response_type is "code", and forwards the values to
     * [IncomingAccountLinkingFragment].
     */
    private fun onAmazonIntent() {
        progressBar.visibleOrGone(false)

        val fullUrl = intent.data
        val clientId = fullUrl?.getQueryParameter(ALEXA_KEY_CLIENT_ID) ?: ""
        val state = fullUrl?.getQueryParameter(ALEXA_KEY_STATE) ?: ""
        val redirectUri = fullUrl?.getQueryParameter(ALEXA_KEY_REDIRECT_URI) ?: ""
        val responseType = fullUrl?.getQueryParameter(ALEXA_KEY_RESPONSE_TYPE) ?: ""
        val scope = fullUrl?.getQueryParameter(ALEXA_KEY_SCOPE) ?: ""

        // [ALEXA-LINK][INCOMING][ALEXA→APP] APP_OPENED_FROM_ALEXA = <full deeplink>
        Log.getGlobalLogger().i(LOG_TAG, "[ALEXA-LINK][INCOMING][ALEXA→APP] APP_OPENED_FROM_ALEXA = $fullUrl")
        // [ALEXA-LINK][INCOMING][ALEXA→APP] RETURN_URL = <redirect URI Alexa wants us to redirect to>
        Log.getGlobalLogger().i(LOG_TAG, "[ALEXA-LINK][INCOMING][ALEXA→APP] RETURN_URL = $redirectUri")

        Log.getGlobalLogger().d(
            LOG_TAG,
            "Alexa incoming — fullUrl=$fullUrl | clientId=$clientId | redirectUri=$redirectUri" +
                " | state=$state | responseType=$responseType | scope=$scope"
        )

        if (responseType.isEmpty()) {
            Log.getGlobalLogger().e(LOG_TAG, "Alexa incoming — missing response_type parameter, aborting")
            finish()
            return
        }

        if (responseType != ALEXA_EXPECTED_RESPONSE_TYPE) {
            Log.getGlobalLogger().e(
                LOG_TAG,
                "Alexa incoming — unsupported response_type='$responseType' (expected '$ALEXA_EXPECTED_RESPONSE_TYPE'), aborting"
            )
            finish()
            return
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            R.id.fragmentContainer,
            IncomingAccountLinkingFragment.newInstance(clientId, redirectUri, state, this)
        )
        fragmentTransaction.commit()
        supportFragmentManager.executePendingTransactions()
    }

    override fun onError(errorType: Int, errorCode: Int, description: String) {
        val data = Intent()
        data.putExtra(GOOGLE_KEY_ERROR_TYPE, errorType)
        data.putExtra(GOOGLE_KEY_ERROR_CODE, errorCode)
        if (!TextUtils.isEmpty(description)) {
            data.putExtra(GOOGLE_KEY_ERROR_DESCRIPTION, description)
        }
        setResult(RESULT_CODE_ERROR, data)
        finish()
    }

    /**
     * AccountLinkCallback implementation — called by IncomingAccountLinkingFragment on successful link.
     * Returns the authorization code to the calling app.
     */
    override fun onLinkSuccess(authToken: String) {
        val data = Intent()
        data.putExtra(GOOGLE_KEY_AUTHORIZATION_CODE, authToken)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onLinkError(errorType: Int, errorCode: Int, description: String) {
        onError(errorType, errorCode, description)
    }
}
