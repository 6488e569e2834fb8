/*
 * Hosts a single WebView screen that loads a URL taken from a JSON payload and can hand the page a
 * data bundle through a JavaScript interface. onCreateView parses the payload and either attaches
 * the Gigya web bridge or fetches the Gigya account; onResume checks connectivity and calls
 * loadWebView until a page has finished loading. The bundle interface is registered only while the
 * current host is whitelisted, and FragmentWebViewClient adds or removes it as navigation crosses
 * hosts, with isBridgesExposed as the shared state. rootPageLoaded is set by the first
 * onPageFinished and stops later resumes and the account callback from reloading the start URL.
 */
package com.ixvetix.home

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.GigyaPluginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.ui.plugin.GigyaPluginEvent
import com.gigya.android.sdk.ui.plugin.IGigyaWebBridge
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.WebViewLanguageCompat
import com.ixvetix.core.AccountUIServiceCommand
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.RegistryService
import com.ixvetix.core.WebClientUtils
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.base.navigator
import com.ixvetix.home.util.IRUtils

import java.util.Date

import org.json.JSONObject

class LegacySSOWebViewFragment : IRobotBaseFragment() {

    companion object {
        /**
         * Name under which CustomWeBridge is registered, so page scripts reach it as a global
         * object of this name.
         */
        const val IROBOT_WEB_BRIDGE_NAME = "iRobotWebBridge"
        /**
         * Prefix for the Google Docs embedded viewer; the download listener appends the PDF URL,
         * URL-encoded, after it.
         */
        const val GOOGLE_DOCS_PREFIX = "https://docs.google.com/gview?embedded=true&url="
        /**
         * SharedPreferences key holding the time of the last cookie reset in epoch seconds,
         * written as Date().time / 1000.
         */
        const val COOKIE_BANNER_TIMESTAMP_KEY = "cookieBannerTimestamp"

        /**
         * The payload is kept in the fragment arguments through the delegate. It must hold a "url"
         * string, or getString throws in onCreateView, and may hold an "irobotDataBundle" object.
         */
        fun newInstance(payload: String): LegacySSOWebViewFragment {
            return LegacySSOWebViewFragment().apply {
                this.payload = payload
            }
        }
    }

    private var payload: String by FragmentArgumentDelegate()

    /**
     * Set only by getAccountInfo's success callback. loadWebView reads it, so it adds signature
     * fields only if the account arrived first.
     */
    private var accountInfo: GigyaAccount? = null

    private var globalLogger: ILogger = Log.getGlobalLogger()

    /**
     * True while the bridge interface is registered on the WebView, so it is never added or
     * removed twice in a row.
     */
    private var isBridgesExposed = false

    private var webView: WebViewLanguageCompat? = null

    private lateinit var progressBar: ProgressBar

    /**
     * Never cleared once set, so onResume and the account callback load the start URL only until
     * one page completes.
     */
    private var rootPageLoaded = false

    /**
     * True between onPageStarted and onPageFinished; PDF downloads that arrive during this time
     * are ignored.
     */
    private var webPageIsLoading = false

    private lateinit var url: String

    /**
     * Mutable and shared: getAccountInfo and loadWebView put signature fields into this same
     * object, and each CustomWeBridge holds a reference to it.
     */
    private var dataBundle: JSONObject? = null

    /**
     * Non-null only when the URL is not Bonfire; shouldOverrideUrlLoading passes URLs to it and
     * onDestroy detaches it.
     */
    private var webBridge: IGigyaWebBridge<GigyaAccount>? = null

    /**
     * The error dialog currently shown, kept so onPause can dismiss it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Assigned at the end of onCreateView. If the WebView could not be created it stays
     * unassigned, but loadWebView then returns before reading it.
     */
    private lateinit var preferences: SharedPreferences

    // region Initialization

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // createSafe can return null; the fragment then shows an error dialog and returns an empty
        // container without parsing the payload.
        webView = WebViewLanguageCompat.createSafe(requireContext())

        progressBar = ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        }

        val container = FrameLayout(requireContext())

        val createdWebView = webView
        if (createdWebView == null) {
            showWebContentUnavailableErrorDialog()
            return container
        }

        container.addView(createdWebView)
        container.addView(progressBar)

        val payloadJson = JSONObject(payload)
        url = payloadJson.getString("url")
        dataBundle = payloadJson.optJSONObject("irobotDataBundle")

        Uri.parse(url).host

        // Non-Bonfire URLs get the Gigya web bridge. Bonfire URLs instead fetch the account so its
        // UID signature can be put into the bundle.
        if (WebClientUtils.isNotBonfire(url)) {
            attachGigyaWebBridge()
        } else {
            getAccountInfo()
        }

        // Private "APP" preferences, read by loadWebView for the cookie banner timestamp.
        preferences = requireContext().getSharedPreferences("APP", Context.MODE_PRIVATE)

        return container
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Without a network, or while on the robot's Wi-Fi, the
        // no-connection dialog appears even if a page is already shown.
        checkNetworkConnection()
    }

    override fun onPause() {
        // Drops the dialog before the fragment pauses; the next resume shows a fresh one if the
        // connection is still missing.
        dialog?.dismiss()
        dialog = null
        super.onPause()
    }

    /**
     * Returning true consumes the press after going back in WebView history; false leaves it to
     * the host. Both paths log an analytics event with the start url, not the page currently
     * shown.
     */
    override fun onBackPressed(): Boolean {
        val webViewCloseActionKey = "web view close action key"
        val landingPageUrl = "landing page url"

        val analyticsSubsystem = AnalyticsSubsystem.getInstance()

        val propTracker = PropertyBuilder.create()

        val currentWebView = webView
        if (currentWebView != null && currentWebView.canGoBack()) {
            currentWebView.goBack()
            propTracker.addString(landingPageUrl, url)
            val event = "web view back button clicked"
            analyticsSubsystem.trackPropertyEvent(event, propTracker)
            return true
        }

        val backButtonLandingPageUrl = "destination url"
        propTracker.addString(backButtonLandingPageUrl, url)
            .addString(webViewCloseActionKey, "back_button")
        val event = "web view closed"
        analyticsSubsystem.trackPropertyEvent(event, propTracker)

        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        webView?.let {
            // Unregisters the Gigya bridge; webBridge is null for Bonfire URLs, so nothing happens
            // then.
            webBridge?.detachFrom(it)
        }
    }
    // endregion

    // region General Fragment Support
    private fun attachGigyaWebBridge() {
        // The callbacks only log, except onLogout, which also sends a Logout command to the app's
        // account service.
        webBridge = Gigya.getInstance(GigyaAccount::class.java).createWebBridge()

        val attachedWebView = webView

        if (attachedWebView != null) {
            webBridge?.attachTo(attachedWebView, object : GigyaPluginCallback<GigyaAccount>() {
                override fun onLogin(accountObj: GigyaAccount) {
                    globalLogger.d("", "GigyaWebBridge onLogin() called.")
                }

                override fun onLogout() {
                    globalLogger.d("", "GigyaWebBridge onLogout() called.")
                    // A logout done inside the web page also ends the app's session through the
                    // account service.
                    RegistryService.getInstance().accountService.sendCommand(AccountUIServiceCommand.Logout, null)
                }

                override fun onError(event: GigyaPluginEvent?) {
                    globalLogger.e("", "GigyaWebBridge onError() with event value: ${event?.event}")
                }
            }, null)
        } else {
            showWebContentUnavailableErrorDialog()
        }
    }
    // endregion

    // region API Calls
    private fun getAccountInfo() {
        // The callback can arrive before or after loadWebView has run; both register the bridge
        // for whitelisted hosts, so the page gets the bundle in either order.
        Gigya.getInstance(GigyaAccount::class.java).getAccount(object : GigyaCallback<GigyaAccount>() {
            override fun onSuccess(account: GigyaAccount?) {
                accountInfo = account

                val currentDataBundle = dataBundle

                // For a whitelisted host the bundle is exposed; for Bonfire URLs it first gains
                // the keys SiteUID, UIDSig and UIDTimestamp from the account.
                if (currentDataBundle != null && WebClientUtils.isDomainWhitelisted(Uri.parse(url).host)) {
                    if (!WebClientUtils.isNotBonfire(url)) {
                        currentDataBundle.put("SiteUID", accountInfo?.uid)
                        currentDataBundle.put("UIDSig", accountInfo?.uidSignature)
                        currentDataBundle.put("UIDTimestamp", accountInfo?.signatureTimestamp)
                    }

                    webView?.addJavascriptInterface(CustomWeBridge(currentDataBundle), IROBOT_WEB_BRIDGE_NAME)

                    isBridgesExposed = true
                }
                // Reloads the start url, with loadWebView's header, only while no page has finished
                // loading, so a page the user is on stays; its bridge reads the bundle at call time.
                if (!rootPageLoaded) {
                    webView?.loadUrl(url, mutableMapOf(Pair("MobileApp", "true")))
                }
            }

            override fun onError(error: GigyaError?) {
                // Errors are ignored here.
            }
        })
    }
    // endregion

    // region Internal Fragment Support
    private fun checkNetworkConnection() {
        // Loads only with a network and when the device is not joined to the robot's Wi-Fi;
        // otherwise the no-connection dialog is shown.
        if (IRUtils.isDeviceConnectedToAnyNetwork() && !IRUtils.isConnectedToRobotSsid(requireContext())) {
            if (!rootPageLoaded) {
                loadWebView()
            }
        } else {
            showNoConnectionErrorDialog()
        }
    }

    // region WebView
    private fun loadWebView() {
        // Returns when WebView creation failed in onCreateView.
        val currentWebView = webView ?: return

        val updateUrlToNavigateTo = url
        val updatedDataBundle = dataBundle

        // Same enrichment as in getAccountInfo. Here accountInfo may still be null; the bundle
        // then goes out without signature fields until the callback puts them into the same
        // object.
        if (WebClientUtils.isDomainWhitelisted(Uri.parse(url).host) && updatedDataBundle != null) {
            if (!WebClientUtils.isNotBonfire(url)) {
                accountInfo?.let { accountInfo ->
                    updatedDataBundle.put("SiteUID", accountInfo.uid)
                    updatedDataBundle.put("UIDSig", accountInfo.uidSignature)
                    updatedDataBundle.put("UIDTimestamp", accountInfo.signatureTimestamp)
                }
            }
            currentWebView.addJavascriptInterface(CustomWeBridge(updatedDataBundle), IROBOT_WEB_BRIDGE_NAME)
            isBridgesExposed = true
        }
        // Clients are set before the load so history tracking, bridge toggling and console logging
        // apply from the first request.
        currentWebView.webViewClient = FragmentWebViewClient()
        currentWebView.webChromeClient = customWebChromeClient

        currentWebView.settings.javaScriptEnabled = true

        currentWebView.settings.loadWithOverviewMode = true
        currentWebView.settings.useWideViewPort = true
        currentWebView.settings.builtInZoomControls = true
        val userAgentSuffix = IRUtils.createIRobotUserAgentSuffix()
        // The check keeps the suffix from being appended again when loadWebView runs more than
        // once, e.g. on a second resume before the first page finished.
        if (!currentWebView.settings.userAgentString.endsWith(userAgentSuffix)) {
            currentWebView.settings.userAgentString += userAgentSuffix
        }
        // Every load skips the HTTP cache, so pages and the bundle-reading scripts are fetched
        // fresh.
        currentWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        currentWebView.settings.domStorageEnabled = true
        currentWebView.settings.allowFileAccess = false
        currentWebView.settings.displayZoomControls = false

        currentWebView.setDownloadListener { downloadUrl, _, _, mimeType, _ ->
            if (mimeType == "application/pdf" && !webPageIsLoading) {
                val handlerForMainLooper = Handler(Looper.getMainLooper())
                handlerForMainLooper.post {
                    progressBar.visibleOrGone(true)
                    currentWebView.loadUrl(GOOGLE_DOCS_PREFIX + Uri.encode(downloadUrl))
                }
            }
        }

        // -1 means no timestamp has been stored yet.
        val currentLongValue = preferences.getLong(COOKIE_BANNER_TIMESTAMP_KEY, -1)
        val expireCookie = WebClientUtils.shouldExpireOldCookies(currentLongValue)

        // Clear web storage and cookies once the stored cookie banner timestamp has expired
        if (expireCookie) {
            WebStorage.getInstance().deleteAllData()

            val cookieManager = CookieManager.getInstance()
            // Removal runs asynchronously; the empty callback ignores the result.
            cookieManager.removeAllCookies { }
        }

        // The timestamp is written on first run and after each reset, so expiry counts from the
        // last reset, not from each load.
        if (currentLongValue == -1L || expireCookie) {
            preferences.edit().putLong(COOKIE_BANNER_TIMESTAMP_KEY, Date().time / 1000).apply()
        }

        // The MobileApp header, the same one getAccountInfo sends when it reloads the start URL.
        val additionalHeaders: MutableMap<String, String> = mutableMapOf(Pair("MobileApp", "true"))

        currentWebView.loadUrl(updateUrlToNavigateTo, additionalHeaders)
    }

    private val customWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // Forwards page console output to the global logger with the script's line number and
            // source.
            globalLogger.d("", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId())
            return super.onConsoleMessage(consoleMessage)
        }
    }

    @Suppress("unused")
    inner class CustomWeBridge(private val dataBundle: JSONObject) {
        @JavascriptInterface
        fun getDataBundle(): String {
            return dataBundle.toString()
        }
    }

    private inner class FragmentWebViewClient : WebViewClient() {
        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler,
            host: String?,
            realm: String?,
        ) {
            val buildType = BuildConfig.BUILD_TYPE
            if (!"release".equals(buildType, true) &&
                (host?.contains("demandware.net", true) == true || host?.contains("stgshop.example",
                    true) == true || host?.contains("devshop.example",
                    true) == true || host?.contains("prodshop.example", true) == true)
            ) {
                handler.proceed("STOREFRONT_USERNAME", "STOREFRONT_PASSWORD")
            } else if (!"release".equals(buildType, true) &&
                (host?.contains("select-test.vendor.example", true) == true || host?.contains("services-test.vendor.example",
                    true) == true)
            )
                handler.proceed("TEST_SERVICES_USERNAME", "TEST_SERVICES_PASSWORD")
            else
                handler.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Links the app should handle are sent out: mailto and sms open through ACTION_VIEW,
            // tel through the dialer. Returning true keeps the WebView from loading them; other
            // schemes fall through.
            if (request != null && WebClientUtils.shouldBeHandledByApplication(request.url.toString())) {
                when (request.url.scheme) {
                    "mailto" -> {
                        startViewActivity(request.url)
                        return true
                    }

                    "tel" -> {
                        handleTelephoneCall(request.url)
                        return true
                    }

                    "sms" -> {
                        startViewActivity(request.url)
                        return true
                    }
                }
            }
            // With no Gigya bridge the result is false and the WebView loads the URL itself.
            val handledByBridge = webBridge?.invoke(request?.url.toString()) ?: false
            // A page gets the interfaces set when its load starts, so the bridge follows the link's
            // host here, before the page loads, and not only once it is in the history.
            if (!handledByBridge && request?.isForMainFrame == true) {
                doUpdateVisitedHistory(view, request.url.toString(), false)
            }
            return handledByBridge
        }

        private fun startViewActivity(uri: Uri) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                // Without an app for the link, the failure is only logged and the tap does
                // nothing.
                globalLogger.e("", "No activity to handle link: ${e.message}")
            }
        }

        private fun handleTelephoneCall(uri: Uri) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = uri
            // Checks that a dialer exists first; on devices without one, a dialog is shown instead
            // of starting an activity that would throw.
            val activities = requireContext().packageManager.queryIntentActivities(intent, 0)
            if (activities.isEmpty()) {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.no_call_pop_up)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            } else {
                startActivity(intent)
            }
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            val tag = FragmentWebViewClient::class.java.simpleName.let {
                // Android log tags were limited to 23 characters on older API levels, so the class
                // name is cut to fit.
                if (it.length > 23) it.substring(0, 23) else it
            }
            globalLogger.d(tag, "Attempt to load content for: $url")
            val uri = Uri.parse(url)
            val host = uri.host
            val isDomainWhitelisted = WebClientUtils.isDomainWhitelisted(host)
            // The JavaScript bridge is exposed only while the current page is on a whitelisted
            // host. It is removed on navigating away and added again on return, for a followed link
            // already in shouldOverrideUrlLoading. isBridgesExposed tracks the state so each add or
            // remove happens only once per change.
            if (isDomainWhitelisted && !isBridgesExposed) {
                dataBundle?.let {
                    isBridgesExposed = true
                    webView?.addJavascriptInterface(CustomWeBridge(it), IROBOT_WEB_BRIDGE_NAME)
                }
            } else if (!isDomainWhitelisted && isBridgesExposed) {
                isBridgesExposed = false
                webView?.removeJavascriptInterface(IROBOT_WEB_BRIDGE_NAME)
            }
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            webPageIsLoading = true
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // Hides the progress bar, which is visible from creation and again while a PDF is
            // loading.
            rootPageLoaded = true
            webPageIsLoading = false
            progressBar.visibleOrGone(false)
        }
    }
    // endregion

    // region Dialogs

    private fun showNoConnectionErrorDialog() {
        dialog?.dismiss()
        // Any earlier dialog is dismissed first, so repeated resumes stack no dialogs. OK ends the
        // "WebView" flow through the activity's navigator.
        dialog = AlertDialog.Builder(context).setTitle(null)
            .setMessage(getString(R.string.no_internet_detected_try_again))
            .setPositiveButton(
                R.string.ok
            ) { _, _ ->
                val navigator = requireActivity().navigator ?: return@setPositiveButton
                navigator.finishFlow("WebView")
            }
            .create()
            .apply {
                show()
            }
    }

    private fun showWebContentUnavailableErrorDialog() {
        // Shown when the WebView could not be created or the Gigya bridge had no WebView; OK ends
        // the "WebView" flow as well.
        dialog = AlertDialog.Builder(context).setTitle(null)
            .setMessage(getString(R.string.web_content_unavailable))
            .setPositiveButton(
                R.string.ok
            ) { _, _ ->
                val navigator = requireActivity().navigator ?: return@setPositiveButton
                navigator.finishFlow("WebView")
            }
            .create()
            .apply {
                show()
            }
    }
    // endregion
}
