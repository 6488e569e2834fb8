/*
 * Hosts a web page in a fragment, chosen by a JSON payload string passed to newInstance. onCreate
 * parses the payload into the URL, the file-upload flag, an optional data bundle and the analytics
 * profiling fields. onCreateView builds a WebView with a centred progress bar and starts the first
 * load, either through a Gigya auth code appended to the URL or after fetching the Gigya account.
 * onResume then checks connectivity and, until a root page has finished, configures settings,
 * clients, cookies and downloads. The two client objects route special links, file picking, the
 * JavaScript bridge and load-timing analytics as pages change.
 */
package com.ixvetix.home

import android.app.Activity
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.WebViewLanguageCompat
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.WebClientUtils
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.analytics.AnalyticsLoadingUrlHandler
import com.ixvetix.home.util.IRUtils
import java.util.Date
import org.json.JSONObject

class WebViewFragment : IRobotBaseFragment() {

    companion object {
        /**
         * These two constants are appended together with the auth code, so the URL gains
         * gig_actions=sso.login.
         */
        const val GIG_ACTIONS_PARAM_NAME = "gig_actions"
        const val GIG_ACTIONS_SSO_LOGIN = "sso.login"
        const val AUTH_CODE_PARAM_NAME = "authCode"
        /**
         * Page scripts see CustomWeBridge under this name, and the same name is used to remove it
         * again.
         */
        const val IROBOT_WEB_BRIDGE_NAME = "iRobotWebBridge"
        /**
         * SharedPreferences key holding the epoch second of the last web data reset; it is absent
         * on first run.
         */
        const val COOKIE_BANNER_TIMESTAMP_KEY = "cookieBannerTimestamp"
        const val PAYLOAD_SUPPORT_FILE_UPLOAD = "supportFileUpload"

        // this string is necessary to embed PDF in WebView
        const val GOOGLE_DOCS_PREFIX = "https://docs.google.com/gview?embedded=true&url="

        /**
         * The payload is stored as a raw string and parsed later by initializePayload, so a
         * malformed string only shows up as a logged error in onCreate.
         */
        fun newInstance(payload: String): WebViewFragment {
            return WebViewFragment().also {
                it.payload = payload
            }
        }
    }

    private var globalLogger: ILogger = Log.getGlobalLogger()

    private var webView: WebViewLanguageCompat? = null
    private var progressBar: ProgressBar? = null
    private var dialog: AlertDialog? = null
    private var accountInfo: GigyaAccount? = null
    private var preferences: SharedPreferences? = null
    private var fileUploadSupported = false
    private var dataBundle: JSONObject? = null
    /**
     * True while CustomWeBridge is registered on the web view. doUpdateVisitedHistory uses it so
     * the bridge is added or removed only when the domain's whitelist status changes.
     */
    private var isBridgesExposed: Boolean = false

    /**
     * Set once a page finishes loading. While it is false, every resume reloads through
     * loadWebView.
     */
    private var rootPageLoaded: Boolean = false
    /**
     * Set after a page loads with an auth code. While true, shouldAddGigyaAuthCode returns false,
     * so further navigations load without fetching a new code.
     */
    private var authCodeLoaded: Boolean = false
    /**
     * True between onPageStarted and onPageFinished. PDF downloads are ignored during that window.
     */
    private var webPageIsLoading: Boolean = false

    private var payloadUrl: String? = null
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Pending callback from the page's file input. It must receive exactly one value, null meaning
     * cancel, and is then cleared.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var payload by FragmentArgumentDelegate<String>()

    /**
     * Every payload-derived field is reset first, so a missing key or unparsable JSON leaves the
     * defaults: no URL, no upload, no bundle and no profiling. A blank url becomes null. Example:
     * {"url":"...","profiling_type":"STORE"} sets STORE with openStoreOverview and storeOverview;
     * any other profiling_type leaves profilingType null.
     */
    private fun initializePayload() {
        payloadUrl = null
        fileUploadSupported = false
        dataBundle = null
        profilingType = null
        profilingEvent = ""
        profilingScreen = ""

        runCatching {
            JSONObject(payload)
        }.fold(
            onSuccess = { jsonPayload ->
                payloadUrl = jsonPayload.optString("url").takeIf { it.isNotBlank() }
                fileUploadSupported = jsonPayload.optBoolean(PAYLOAD_SUPPORT_FILE_UPLOAD, false)
                dataBundle = jsonPayload.optJSONObject("irobotDataBundle")

                if (payloadUrl == null) {
                    globalLogger.e("WebViewFragment", "WebViewFragment payload URL is missing")
                }

                // Analytics profiling
                val profilingTypeString = jsonPayload.optString("profiling_type")
                if (profilingTypeString == "STORE") {
                    profilingType = AnalyticsLoadingUrlHandler.ScreenElement.STORE
                    profilingEvent = "openStoreOverview"
                    profilingScreen = "storeOverview"
                } else if (profilingTypeString == "SUPPORT") {
                    profilingType = AnalyticsLoadingUrlHandler.ScreenElement.SUPPORT
                    profilingEvent = "openSupportOverview"
                    profilingScreen = "supportOverview"
                }
            },
            onFailure = { error ->
                globalLogger.e("WebViewFragment", "Failed to parse WebViewFragment payload: ${error.message}")
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The payload must be parsed before onCreateView reads payloadUrl and profilingType.
        initializePayload()

        // Initialize file chooser launcher
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val callback = filePathCallback ?: return@registerForActivityResult
            // Only the single URI in dataString is returned. A cancel, missing data or a parse
            // failure all yield null, which hands the page a cancelled selection.
            val results = if (result.resultCode == Activity.RESULT_OK) {
                val dataString = result.data?.dataString
                if (dataString != null) {
                    try {
                        arrayOf(Uri.parse(dataString))
                    } catch (e: Exception) {
                        globalLogger.e("WebViewFragment", "Failed to parse file URI: ${e.message}")
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            callback.onReceiveValue(results)
            // Cleared so the next chooser starts fresh and this callback is never answered twice.
            filePathCallback = null
        }
    }

    private var profilingType: AnalyticsLoadingUrlHandler.ScreenElement? = null
    private var profilingEvent = ""
    private var profilingScreen = ""
    /**
     * Pairs each enterScreen with at most one leaveScreen. finishLoadingUrl and
     * doUpdateVisitedHistory report timing only while it is true.
     */
    @Volatile private var isProfilingSessionActive = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Safely create WebView with language configuration; null when WebView is unavailable
        webView = WebViewLanguageCompat.createSafe(requireContext())

        if (webView == null) {
            // Handle case where WebView creation failed
            showWebContentUnavailableErrorDialog()
            // An empty container is returned so the fragment still has a view behind the error
            // dialog.
            return FrameLayout(requireContext())
        }

        progressBar = ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER
            )
        }

        val customView = FrameLayout(requireContext()).apply {
            webView?.let { addView(it) }
            progressBar?.let { addView(it) }
        }

        // Copied to a local so the null check smart-casts for the calls below.
        val initialUrl = payloadUrl
        if (initialUrl == null) {
            globalLogger.e("WebViewFragment", "WebViewFragment payload URL is unavailable")
            showWebContentUnavailableErrorDialog()
            return customView
        }

        // A profiling session opens only for STORE or SUPPORT payloads and is closed in
        // onDestroyView.
        if (profilingType != null) {
            AnalyticsLoadingUrlHandler.enterScreen(profilingEvent, profilingScreen)
            isProfilingSessionActive = true
        }

        // Whitelisted URLs for which isNotBonfire is true load through AuthCodeGigyaCallback. All
        // others wait for the account fetch, which also decides the bridge contents.
        if (shouldAddGigyaAuthCode(initialUrl)) {
            getAuthCodeAndLoadPage(initialUrl)
        } else {
            getAccountInfo()
        }

        // Assigned only on this successful path; loadWebView returns early while it is still null.
        preferences = requireContext().getSharedPreferences("APP", Context.MODE_PRIVATE)

        return customView
    }

    override fun onResume() {
        super.onResume()
        // Resetting the flag lets the next whitelisted navigation fetch a fresh auth code. The page
        // is loaded again only while its root page has not finished loading.
        authCodeLoaded = false
        checkNetworkConnection()
    }

    override fun onPause() {
        // Dismissing here keeps the dialog from outliving the visible fragment; a later resume may
        // show a fresh one.
        dialog?.dismiss()
        dialog = null
        super.onPause()
    }

    override fun onDestroyView() {
        // Runs once per session. The flag is cleared before leaveScreen, so a second call does
        // nothing.
        if (profilingType != null && isProfilingSessionActive) {
            isProfilingSessionActive = false

            val leaveEvent = when (profilingType) {
                AnalyticsLoadingUrlHandler.ScreenElement.STORE -> "leaveStoreOverview"
                AnalyticsLoadingUrlHandler.ScreenElement.SUPPORT -> "leaveSupportOverview"
                else -> ""
            }

            AnalyticsLoadingUrlHandler.leaveScreen("background", leaveEvent, profilingScreen)
        }
        // Once released, later callbacks that go through webView?. do nothing.
        webView?.destroy()
        webView = null
        // The next view's web view has loaded nothing yet.
        rootPageLoaded = false
        super.onDestroyView()
    }

    /**
     * Returns true when web history consumed the press, and false to let the host close the
     * screen. Both paths log an analytics event, with the payload URL when there is one.
     */
    override fun onBackPressed(): Boolean {
        val analyticsSubsystem = AnalyticsSubsystem.getInstance()
        val propertyMap = PropertyBuilder.create()
        val webUrl : String? = payloadUrl

        val localWebView = webView

        return if (localWebView != null && localWebView.canGoBack()) {
            localWebView.goBack()
            webUrl?.let { propertyMap.addString("landing page url", it)}
            analyticsSubsystem.trackPropertyEvent("web view back button clicked", propertyMap)
            true
        } else {
            webUrl?.let { propertyMap.addString("destination url", it) }
            propertyMap.addString("web view close action key", "back_button")
            analyticsSubsystem.trackPropertyEvent("web view closed", propertyMap)
            false
        }
    }

    /**
     * All three checks must pass: a whitelisted host, isNotBonfire true, and no auth code loaded
     * since the last resume. A URL without a host is checked as the empty string.
     */
    private fun shouldAddGigyaAuthCode(url: String): Boolean {
        return WebClientUtils.isDomainWhitelisted(url.toUri().host ?: "") && WebClientUtils.isNotBonfire(url) && !authCodeLoaded
    }

    /**
     * Both parameters go after any existing query, with values encoded by Uri.Builder. Example: a
     * URL ending ?x=1 with code abc becomes ...?x=1&authCode=abc&gig_actions=sso.login.
     */
    private fun addGigyaAuthCodeToUrl(url: String, authCode: String): String {
        return url.toUri().buildUpon()
            .appendQueryParameter(AUTH_CODE_PARAM_NAME, authCode)
            .appendQueryParameter(GIG_ACTIONS_PARAM_NAME, GIG_ACTIONS_SSO_LOGIN).build().toString()
    }

    private fun getAuthCodeAndLoadPage(urlToModify: String) {
        val gigya = Gigya.getInstance()
        // The page loads only from the callback: with the code on success, or as the bare URL on
        // error.
        gigya.getAuthCode(AuthCodeGigyaCallback(urlToModify))
    }

    private fun getAccountInfo() {
        // Nothing is fetched when there is no URL.
        val url = payloadUrl ?: return

        val gig = Gigya.getInstance(GigyaAccount::class.java)
        gig.getAccount(object : GigyaCallback<GigyaAccount>() {
            override fun onSuccess(account: GigyaAccount?) {
                accountInfo = account

                // The bundle is exposed only for whitelisted hosts. When isNotBonfire returns
                // false, the Gigya UID, its signature and its timestamp are written into the same
                // dataBundle object, so any later bridge built from it sees them too.
                dataBundle?.takeIf { WebClientUtils.isDomainWhitelisted(url.toUri().host ?: "") }?.let { bundle ->
                    if (! WebClientUtils.isNotBonfire(url)) {
                        bundle.put("SiteUID", accountInfo?.uid)
                        bundle.put("UIDSig", accountInfo?.uidSignature)
                        bundle.put("UIDTimestamp", accountInfo?.signatureTimestamp)
                    }
                    webView?.addJavascriptInterface(CustomWeBridge(bundle), IROBOT_WEB_BRIDGE_NAME)
                    isBridgesExposed = true
                }

                // Loads whether or not a bridge was added.
                loadUrlInWebView(url, webView)
            }

            override fun onError(error: GigyaError?) {}

        })

    }

    private fun checkNetworkConnection() {
        // Loading requires a network that is not the robot's SSID. Otherwise a dialog appears
        // whose only button ends the flow.
        if (IRUtils.isDeviceConnectedToAnyNetwork() && !IRUtils.isConnectedToRobotSsid(requireContext())){
            // Skipped after a page has finished, so resuming does not reload it.
            if (!rootPageLoaded) {
                loadWebView()
            }
        } else {
            showNoConnectionErrorDialog()
        }
    }

    /**
     * Settings and clients are reapplied on each call, which is why the user-agent suffix is
     * checked before it is appended.
     */
    private fun loadWebView() {
        val webUrl = payloadUrl
        if (webUrl == null) {
            globalLogger.e("WebViewFragment", "WebViewFragment payload URL is unavailable")
            showWebContentUnavailableErrorDialog()
            return
        }

        val domain = webUrl.toUri().host ?: ""
        val localWebView = webView
        if (localWebView == null) {
            showWebContentUnavailableErrorDialog()
            return
        }

        val storedPreferences = preferences
        if (storedPreferences == null) {
            globalLogger.e("WebViewFragment", "WebViewFragment preferences are unavailable")
            return
        }

        // Same bridge rules as getAccountInfo, except the UID fields are added only if the account
        // is already known.
        if (WebClientUtils.isDomainWhitelisted(domain)) {
            dataBundle?.let { bundle ->
                if (! WebClientUtils.isNotBonfire(webUrl)) {
                    accountInfo?.let {
                        bundle.put("SiteUID", it.uid)
                        bundle.put("UIDSig", it.uidSignature)
                        bundle.put("UIDTimestamp", it.signatureTimestamp)
                    }
                }
                localWebView.addJavascriptInterface(CustomWeBridge(bundle), IROBOT_WEB_BRIDGE_NAME)
                this.isBridgesExposed = true
            }
        }

        localWebView.webViewClient = FragmentWebViewClient()
        localWebView.webChromeClient = customWebChromeClient
        localWebView.settings.javaScriptEnabled = true
        localWebView.settings.loadWithOverviewMode = true
        localWebView.settings.useWideViewPort = true
        localWebView.settings.builtInZoomControls = true
        val userAgentSuffix = IRUtils.createIRobotUserAgentSuffix()
        // The suffix is appended only when it is not already at the end, so repeated calls never
        // stack it.
        if (!localWebView.settings.userAgentString.endsWith(userAgentSuffix)) {
            localWebView.settings.userAgentString += userAgentSuffix
        }
        // Pages are always fetched from the network and never served from the HTTP cache.
        localWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        localWebView.settings.domStorageEnabled = true
        // File access follows the payload flag, the same flag that gates onShowFileChooser.
        localWebView.settings.allowFileAccess = fileUploadSupported
        localWebView.settings.displayZoomControls = false

        // PDF downloads are reopened through GOOGLE_DOCS_PREFIX, with the file URL encoded as its
        // query value. Downloads that start while a page is still loading, and all other MIME
        // types, are ignored.
        localWebView.setDownloadListener { url, _, _, mimeType, _ ->
            if (mimeType == "application/pdf" && !webPageIsLoading) {
                val handler = Handler(Looper.getMainLooper())
                // Posted to the main looper so the progress bar and loadUrl run on the UI thread.
                handler.post {
                    progressBar?.visibleOrGone(true)
                    localWebView.loadUrl(GOOGLE_DOCS_PREFIX + Uri.encode(url))
                }
            }
        }

        // -1 marks a first run with no stored timestamp.
        val cookieBannerTimestamp = storedPreferences.getLong(COOKIE_BANNER_TIMESTAMP_KEY, -1)
        val shouldExpireCookies = WebClientUtils.shouldExpireOldCookies(cookieBannerTimestamp)
        // When WebClientUtils judges the stored time too old, all web storage and cookies are
        // deleted.
        if (shouldExpireCookies) {
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies {}
        }
        // The timestamp is written, in epoch seconds, only on first run or after a wipe. Example:
        // a Date().time of 12_345_678 ms stores 12_345. Otherwise the older value is kept, so
        // expiry counts from the last reset.
        if (cookieBannerTimestamp == -1L || shouldExpireCookies) {
            storedPreferences.edit().putLong(COOKIE_BANNER_TIMESTAMP_KEY, (Date().time / 1000)).apply()
        }

        // URLs that need an auth code are left to the Gigya callback, so this path never loads
        // them without one.
        if (!shouldAddGigyaAuthCode(webUrl)) {
            loadUrlInWebView(webUrl, localWebView)
        }
    }

    private fun loadUrlInWebView(url: String, view: WebView?) {
        // Loads made here carry the MobileApp: true header. Navigations WebView performs itself,
        // the PDF viewer load and back navigation do not.
        val headerMap = mutableMapOf(Pair("MobileApp", "true"))
        view?.loadUrl(url, headerMap)
    }

    private fun showNoConnectionErrorDialog() {
        // The OK button ends the WebView flow through the navigator. Any earlier dialog is
        // dismissed and replaced, so only one is tracked for onPause.
        val alertDialog = AlertDialog.Builder( context )
            .setTitle(null)
            .setMessage(getString(R.string.no_internet_detected_try_again))
            .setPositiveButton(R.string.ok) { _, _ ->
                val navigator = getNavigator(requireActivity())
                navigator?.finishFlow("WebView")
            }
            .create()
        dialog?.dismiss()
        dialog = alertDialog
        alertDialog.show()
    }

    private fun showWebContentUnavailableErrorDialog() {
        // Same dismiss-and-replace pattern as showNoConnectionErrorDialog, with the
        // unavailable-content message.
        val alertDialog = AlertDialog.Builder( context )
            .setTitle(null)
            .setMessage(getString(R.string.web_content_unavailable))
            .setPositiveButton(R.string.ok) { _, _ ->
                val navigator = getNavigator(requireActivity())
                navigator?.finishFlow("WebView")
            }
            .create()
        dialog?.dismiss()
        dialog = alertDialog
        alertDialog.show()
    }

    /**
     * Created with the fragment, so every web view this fragment configures receives the same
     * client instance.
     */
    private val customWebChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning false without touching the callback tells WebView that no chooser was
            // shown.
            if (!fileUploadSupported) {
                return false
            }

            // Cancel any existing callback
            this@WebViewFragment.filePathCallback?.onReceiveValue(null)
            this@WebViewFragment.filePathCallback = filePathCallback

            // The intent built from the page's accept rules is preferred; without params, any
            // openable image is requested.
            val intent = fileChooserParams?.createIntent()
                ?: Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }

            // If launching fails, the stored callback is dropped and false is returned, so no
            // callback is left pending.
            return try {
                val chooserIntent = Intent.createChooser(intent, "")
                fileChooserLauncher?.launch(chooserIntent)
                true
            } catch (e: Exception) {
                this@WebViewFragment.filePathCallback = null
                globalLogger.e("", "Failed to launch file chooser: ${e.message}")
                false
            }
        }

        // Page console output goes to the debug log together with its source line and script.
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            globalLogger.d(
                "", consoleMessage.message()
                        + " -- From line "
                        + consoleMessage.lineNumber()
                        + " of "
                        + consoleMessage.sourceId()
            )
            return super.onConsoleMessage(consoleMessage)
        }
    }

    /**
     * Reports completion only inside an active profiling session opened in onCreateView.
     */
    private fun finishLoadingUrl(url: String, success: Boolean) {
        if (profilingType != null && isProfilingSessionActive) {
            AnalyticsLoadingUrlHandler.finishLoadingUrl(url, success, profilingScreen)
        }
    }

    /* Private classes ----------------------------------------------------------------------------- */
    private inner class AuthCodeGigyaCallback(val urlToModify : String) : GigyaCallback<String>() {
        override fun onSuccess(authCode: String) {
            // authCodeLoaded is set after the load starts. Until onResume clears it, navigations
            // skip fetching a new code.
            val urlWithSSO = addGigyaAuthCodeToUrl(urlToModify, authCode)
            loadUrlInWebView(urlWithSSO, webView)
            authCodeLoaded = true
        }

        override fun onError(e: GigyaError?) {
            // The tag is cut to 23 characters, the length limit Android applies to log tags on
            // older platform versions.
            globalLogger.e(AuthCodeGigyaCallback::class.java.simpleName.take(23), "Gigya getAuthCode onError() with error code: " + e?.errorCode + " and message: " + e?.localizedMessage)
            // On error the page still loads, without the auth code parameters.
            loadUrlInWebView(urlToModify, webView)
        }
    }

    /**
     * Exposes a single read method that gives the page the bundle as a JSON string, including any
     * UID fields put into it.
     */
    inner class CustomWeBridge(private val dataBundle: JSONObject) {

        @JavascriptInterface
        fun getDataBundle(): String = dataBundle.toString()

    }

    private inner class FragmentWebViewClient : WebViewClient() {

        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {

            //Special Basic Auth for Staging enviroments, only for non-release build types
            if (!"release".equals("release", true)) {
                if ((host?.contains("demandware.net", true) == true) ||
                    (host?.contains("staging-a.example", true) == true) ||
                    (host?.contains("staging-b.example", true) == true) ||
                    (host?.contains("staging-c.example", true) == true)) {
                    handler.proceed("STAGING_USER_PLACEHOLDER", "STAGING_PASSWORD_PLACEHOLDER")
                    return
                } else if ((host?.contains("test-a.example", true) == true) ||
                    (host?.contains("test-b.example", true) == true)) {
                    handler.proceed("TEST_USER_PLACEHOLDER", "TEST_PASSWORD_PLACEHOLDER")
                    return
                }
            }
            handler.cancel()
        }

        /**
         * Returns true when the app handles the navigation itself: mailto and sms open an external
         * activity, tel goes to the dialer, and whitelisted pages that need an auth code are
         * reloaded through Gigya. Other app-handled schemes fall through to false and load in the
         * web view.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            return request?.let {
                val url = it.url.toString()

                if (WebClientUtils.shouldBeHandledByApplication(url)) {
                    when (it.url.scheme) {
                        "mailto", "sms" -> {
                            try {
                                startActivity( Intent( Intent.ACTION_VIEW, it.url) )
                            } catch (e: ActivityNotFoundException) {
                                globalLogger.e(FragmentWebViewClient::class.java.simpleName.take(23), "No activity to handle link: ${e.message}")
                            }
                            return true
                        }
                        "tel" -> {
                            handleTelephoneCall(it.url)
                            return true
                        }
                    }
                } else if (shouldAddGigyaAuthCode(url)) {
                    getAuthCodeAndLoadPage(url)
                    return true
                }
                return false
            } ?: false
        }

        private fun handleTelephoneCall(uri: Uri) {
            val dial = Intent(Intent.ACTION_DIAL)
            dial.data = uri
            // Checks for a dialer first, so devices without one show a message instead of failing
            // to start the activity.
            if (requireContext().packageManager.queryIntentActivities(dial, 0).isEmpty()) {
                AlertDialog.Builder( requireContext() ).setMessage(R.string.no_call_pop_up).setPositiveButton(R.string.ok, null).show()
            } else {
                startActivity(dial)
            }
        }

        /**
         * Runs for each history update. It starts profiling timing and keeps the bridge present
         * only while the URL's domain is whitelisted.
         */
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            globalLogger.d(FragmentWebViewClient::class.java.simpleName.take(23), "Attempt to load content for: $url")

            if (profilingType != null && isProfilingSessionActive) {
                AnalyticsLoadingUrlHandler.startLoadingUrl(url ?: "", profilingScreen)
            }

            val domain = url?.toUri()?.host ?: ""
            val shouldExposeJavaScriptInterface = WebClientUtils.isDomainWhitelisted(domain)

            // Adding and removing happen only on a change tracked by isBridgesExposed. With no
            // dataBundle nothing is added and the flag stays false.
            if (shouldExposeJavaScriptInterface && !isBridgesExposed) {
                dataBundle?.let { bundle ->
                    isBridgesExposed = true
                    webView?.addJavascriptInterface(CustomWeBridge(bundle), IROBOT_WEB_BRIDGE_NAME)
                }
            } else if (!shouldExposeJavaScriptInterface && isBridgesExposed) {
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
            // Stops checkNetworkConnection from reloading until the view is recreated.
            rootPageLoaded = true
            webPageIsLoading = false

            progressBar?.visibleOrGone(false)
            // Always reported as success here; failures are reported separately from
            // onReceivedError.
            finishLoadingUrl(url ?: "", true)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Errors on any resource request, not only the main page, are reported as failed
            // loads.
            request?.let { req ->
                finishLoadingUrl(req.url?.toString() ?: "", false)
            }
        }
    }

}
