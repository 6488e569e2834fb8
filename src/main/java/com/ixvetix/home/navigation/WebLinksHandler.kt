/*
 * Routes incoming links to in-app screens, an external browser, an embedded web view component or
 * the provisioning flow. WebClientUtils classifies each url by display type, and open dispatches
 * on that type. Deep links are handled by onInAppHyperlinkClicked, which reads a "navigate" action
 * and passes its "to" query value to chooseDestination; that method either returns a Navigatable
 * to launch or starts a screen itself. The constructor's assetId and additionalData shape the
 * results: an empty assetId sends robot-specific targets to the Home tab, and additionalData fills
 * placeholders in web view urls.
 */
package com.ixvetix.home.navigation

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.core.NetworkAddress
import com.ixvetix.core.SkuType
import com.ixvetix.core.SkuUtils
import com.ixvetix.core.UrlDisplayType
import com.ixvetix.core.WebClientUtils
import com.ixvetix.core.platform.account.SharedDataManager
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.ComposeHostActivity.Companion.toIntent
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.manageaccount.AccountUIComponent
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.navigation.destination.AutomationsDestination
import com.ixvetix.home.navigation.destination.LegacyFlowDestination
import com.ixvetix.home.navigation.destination.NavTab
import com.ixvetix.home.navigation.destination.Navigatable
import com.ixvetix.home.navigation.destination.RobotHealthDestination
import com.ixvetix.home.smarthome.UserHomeComponent
import com.ixvetix.home.ui.provisioning.ProvisioningFlowActivity
import java.net.URLDecoder

/**
 * JvmOverloads creates extra Java constructors that leave out the trailing parameters, which then
 * default to an empty assetId and an empty map.
 */
class WebLinksHandler @JvmOverloads constructor(
    private val context: Context,
    private var assetId: String = "",
    private val additionalData: Map<String, String> = mapOf()
) {
    private val log: ILogger = Log.getGlobalLogger()

    /**
     * Opens a shared deep link url. Only urls of the DeepLink display type are handled.
     */
    fun openSharedDeepLink(url: String): Boolean {
        // Returns true only when the url is non-blank, is classified as DeepLink and has a
        // "navigate" path. Unlike open, this method never clears the deeplink stored in
        // SharedDataManager. Any other display type returns false without opening anything.
        log.d(LOG_TAG, "Shared deep link url: $url")
        if (url.isNotBlank()) {
            log.d(LOG_TAG, "Shared deep link url isNotBlank: $url")
            val urlDisplayType = WebClientUtils.getUrlDisplayType(url)
            log.d(LOG_TAG, "Shared deep link url type: $urlDisplayType")
            if (urlDisplayType == UrlDisplayType.DeepLink) {
                log.d(LOG_TAG, "Shared deep link url display type is DeepLink")
                // The result is true for every navigate action, whether chooseDestination returned
                // a destination that gets launched here or started a screen itself and returned
                // null.
                return onInAppHyperlinkClicked(
                    Uri.parse(url).apply { log.d(LOG_TAG, "Shared deep link parsed url: $this") }
                )
            }
        }
        return false
    }

    /**
     * Used for deep links and other urls.
     */
    fun open(uri: Uri) {
        // Only three display types are handled: ExternalBrowser, DeepLink and WebViewComponent.
        // Every other type is only logged.
        val urlDisplayType = WebClientUtils.getUrlDisplayType(uri.toString())
        log.d(LOG_TAG, "Open UrlDisplayType: $urlDisplayType")

        when (urlDisplayType) {
            UrlDisplayType.ExternalBrowser -> {
                log.d(LOG_TAG, "Open UrlDisplayType.ExternalBrowser with uri: $uri")
                val packageManager = context.packageManager
                val browserIntent = Intent(Intent.ACTION_VIEW, uri)
                // Checks that at least one activity accepts the view intent before starting it, so
                // startActivity is not called when nothing can open the uri. In that case the
                // stored deeplink stays set.
                val resolvedActivity = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolvedActivity.isNotEmpty()) {
                    context.startActivity(browserIntent)
                    // The deeplink has been handled by opening the link
                    SharedDataManager.getInstance().setDeeplink(null)
                } else {
                    log.e(LOG_TAG, "No activities found to handle the intent for uri: $uri")
                }
            }
            UrlDisplayType.DeepLink -> {
                log.d(LOG_TAG, "Open UrlDisplayType.DeepLink")
                // Reset deeplink if it was used for navigation.
                if (onInAppHyperlinkClicked(uri)) {
                    // Paths other than "navigate" make onInAppHyperlinkClicked return false, so
                    // the stored deeplink is kept for those.
                    log.d(LOG_TAG, "onInAppHyperlinkClicked success, setting deeplink to null")
                    SharedDataManager.getInstance().setDeeplink(null)
                }
            }

            UrlDisplayType.WebViewComponent -> {
                log.d(LOG_TAG, "Open UrlDisplayType.WebViewComponent")
                // The url first has its placeholders filled from additionalData, then has its
                // scheme swapped by NetworkAddress. The title is a string resource chosen for the
                // swapped url, not for the original one.
                val swapUrl = NetworkAddress.swapSchemeFromiRobotInternalWeb(updateWithAdditionalData(uri.toString()))
                val title = DynamicResourcesUtils.getString(context, WebClientUtils.getDefaultTitleIdForUrl(swapUrl))

                // The web view component is always opened as a modal view
                val payload = WebViewUtils.getPayloadForMessageCenter(swapUrl, title, "modal_view", assetId, HashMap(additionalData))
                // The registry builds the component from the assetId list, the "webview" type and
                // the payload serialized to a string. The component is started at once with this
                // handler's context.
                CommonUIComponentRegistry.getInstance().createComponent(
                    arrayListOf(assetId),
                    "webview",
                    payload.toString()
                ).start(context)
            }

            else -> log.e(LOG_TAG, "This display type is not supported!")
        }
    }

    /**
     * Parses the dynamic URL and opens it as a dynamic uri.
     */
    fun openDynamicURL(dynamicUrl: String): Boolean {
        // Blank input returns false without parsing. Otherwise the result is whatever
        // openDynamicUri returns.
        log.d(LOG_TAG, "Open dynamic URL: $dynamicUrl")
        if (dynamicUrl.isNotBlank()) {
            val url = Uri.parse(dynamicUrl)
            return openDynamicUri(url)
        } else {
            log.w(LOG_TAG, "Dynamic url is empty or blank")
            return false
        }
    }

    /**
     * The last path segment of the uri is the collar type, which is used to find the sku to provision.
     * The provisioning flow is started with the permissions flow enabled.
     */
    fun openDynamicUri(dynamicUri: Uri): Boolean {
        log.d(LOG_TAG, "Open dynamic link uri: $dynamicUri")
        // lastPathSegment is null when the uri has no path segments. That leaves skuType null, and
        // the method returns false.
        val collarType = dynamicUri.lastPathSegment

        // Based on the collar type given in the URL, we need to find the correct SKU.
        val skuType = collarType?.let { SkuUtils.getSkuType(it) }
        log.d(LOG_TAG, "Sku type from resolved URL: $skuType")
        // Both a missing type and SkuType.Unknown are rejected, so provisioning starts only for a
        // type that SkuUtils recognised.
        if (skuType != null && skuType != SkuType.Unknown) {
            // The sku extra is the default sku for the resolved type. The is_accessory flag is
            // computed from the raw collarType string, not from the type.
            val provisionIntent =
                Intent(context, ProvisioningFlowActivity::class.java)
                    .putExtra("permissionsFlow", true)
                    .putExtra("sku", SkuUtils.getDefaultSkuForSkuType(skuType))
                    .putExtra("is_accessory", SkuUtils.isSecondarySku(collarType))
            context.startActivity(provisionIntent)
            return true
        } else {
            log.w(LOG_TAG, "Unknown sku type, nothing to provision")
            return false
        }
    }

    /**
     * Handle uri on click of the hyperlink within message.
     * Returns true if the uri was used for an action.
     */
    private fun onInAppHyperlinkClicked(uri: Uri?): Boolean {
        // Set to true only in the "navigate" branch, so unsupported actions and a null path both
        // return false.
        var actionCalled = false
        uri?.apply {
            // Drops the leading slash, so the path "/navigate" becomes "navigate". A null path
            // matches the empty null branch, and nothing is logged as unsupported.
            val action = this.path?.drop(1)
            log.d(LOG_TAG, "onInAppHyperlinkClicked action: $action")
            when (action) {
                "navigate" -> {
                    actionCalled = true
                    // getQueryParameter returns null when the "to" parameter is absent, and
                    // chooseDestination turns that into NavTab.Home. For example,
                    // "/navigate?to=robot-health" yields "robot-health".
                    val toScreen = this.getQueryParameter("to")
                    log.d(LOG_TAG, "toScreen param uri: $toScreen")
                    val destination = chooseDestination(toScreen)
                    destination?.let {
                        // toIntent comes from ComposeHostActivity's companion and turns the
                        // destination into an intent that is started with this handler's context.
                        val intent = destination.toIntent(context)
                        context.startActivity(intent)
                    }
                }
                null -> {}
                else -> log.e(LOG_TAG, "This action is not supported!")
            }
        }
        return actionCalled
    }

    /**
     * Returns a Navigatable for the caller to launch, or null when the screen was already started
     * here (account, smart home and provisioning). Both a null screen name and an unknown one map
     * to NavTab.Home.
     */
    private fun chooseDestination(toScreen: String?): Navigatable? {
        if (toScreen == null) {
            log.d(LOG_TAG, "chooseDestination opening default destination: NavTab.Home")
            return NavTab.Home
        }

        return when (toScreen) {
            "settings-screen",
            "bin-full-settings",
            "child-lock-setting",
            "charging-light-ring-setting",
            "gentle-mode-settings" -> {
                when {
                    // All five setting names open the same "settings-screen" legacy flow for the
                    // current asset. The specific setting requested is not passed along.
                    assetId.isNotEmpty() -> {
                        log.d(LOG_TAG, "chooseDestination opening Product Settings with assetId: $assetId")
                        LegacyFlowDestination(assetId, "settings-screen", "")
                    }
                    else -> {
                        // If there is no selected robot in the app - at least go to the Home tab
                        log.d(LOG_TAG, "chooseDestination opening Home Tab")
                        NavTab.Home
                    }
                }
            }

            // Account screen mappings
            "notifications-settings",
            "manage-account",
            "update-password" -> {
                log.d(LOG_TAG, "chooseDestination opening Account settings")
                // The account component is started directly with an empty list and an empty
                // string. Returning null stops onInAppHyperlinkClicked from launching a second
                // screen.
                AccountUIComponent(arrayListOf(), "").start(context)
                null
            }

            // Smart home screen mappings
            "connected-devices",
            "return-home-setup",
            "smart-home-partner",
            "siri-shortcuts",
            "voice-assistants" -> {
                log.d(LOG_TAG, "chooseDestination opening Smart Home")
                // Works like the account case: the smart home component starts here, and null
                // tells the caller that nothing is left to launch.
                UserHomeComponent(arrayListOf(), "").start(context)
                null
            }

            // Robot health screen mappings - if there is no selected robot in the app - go to home tab
            "robot-health" -> {
                when {
                    // Robot health needs a selected asset. Without one, the user lands on the Home
                    // tab instead.
                    assetId.isNotEmpty() -> {
                        log.d(LOG_TAG, "chooseDestination opening Robot Health with assetId: $assetId")
                        RobotHealthDestination(assetId)
                    }
                    else -> {
                        log.d(LOG_TAG, "chooseDestination opening Home Tab")
                        NavTab.Home
                    }
                }
            }

            // Map editing opens the Home tab
            "customize-map" -> {
                log.d(LOG_TAG, "chooseDestination opening Home Tab")
                NavTab.Home
            }

            // Store screen mappings
            "ppf-main" -> {
                log.d(LOG_TAG, "chooseDestination opening Store Tab")
                NavTab.Store
            }

            // Automations
            "schedule-editor",
            "select-automation-type",
            "automations" -> {
                log.d(LOG_TAG, "chooseDestination opening Automations")
                AutomationsDestination
            }

            // Support
            "help-details",
            "online-help" -> {
                log.d(LOG_TAG, "chooseDestination opening Support Tab")
                NavTab.Support
            }

            // Device provisioning
            "provisioning" -> {
                log.d(LOG_TAG, "chooseDestination opening Provisioning flow")
                // Starts the provisioning activity with no extras. openDynamicUri, by contrast,
                // sets permissionsFlow, sku and is_accessory.
                context.startActivity(Intent(context, ProvisioningFlowActivity::class.java))
                null
            }

            // Default
            else -> {
                log.d(LOG_TAG, "chooseDestination opening default destination: NavTab.Home")
                NavTab.Home
            }
        }
    }

    private fun updateWithAdditionalData(url: String): String {
        // The whole url is passed through URLDecoder with UTF-8 before any placeholder is
        // replaced.
        var newUrl = URLDecoder.decode(url, "utf-8")
        // If the key is missing from additionalData, the placeholder text is left in the url
        // unchanged.
        var oldValue = additionalData[KEY_SERIAL_HOLDER]
        if (oldValue != null) {
            // Replaces every occurrence of the placeholder. If robotSerialNumber maps to "A1",
            // then "x/%SerialNumber/y" becomes "x/A1/y".
            val newValue = newUrl.replace("%SerialNumber", oldValue)
            newUrl = newValue
        }
        // The same variable is reused for the date lookup, and the date placeholder is replaced
        // only after the serial number one.
        oldValue = additionalData[KEY_DATE_HOLDER]
        if (oldValue != null) {
            val newValue = newUrl.replace("%Date", oldValue)
            newUrl = newValue
        }

        log.d(LOG_TAG, "Updated URL: $newUrl")
        return newUrl
    }

    companion object {
        private const val LOG_TAG = "WebLinksHandler"

        /**
         * These keys are looked up in the constructor's additionalData map to fill the
         * "%SerialNumber" and "%Date" placeholders.
         */
        private const val KEY_SERIAL_HOLDER = "robotSerialNumber"
        private const val KEY_DATE_HOLDER = "robotRegistrationDate"
    }
}
