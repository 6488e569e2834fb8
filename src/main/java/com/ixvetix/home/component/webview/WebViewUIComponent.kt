/*
 * Shows a web page described by a JSON payload. When display_type is modal_view, start opens a
 * modal flow; otherwise start launches WebViewActivity, and getFragment returns an embeddable
 * fragment. The address comes from url, falling back to webview_url, and
 * WebClientUtils.isNotBonfire on it chooses between WebViewFragment and LegacySSOWebViewFragment.
 * The legacy path can merge asset data into the payload and write it back to mUIPayload. Closing
 * the modal flow ends it, logs an analytics event and runs the optional callback.
 */
package com.ixvetix.home.component.webview

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.ixvetix.common.ui.navigation.stack.ModalFlowRootFragment
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.WebClientUtils
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.LegacySSOWebViewFragment
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.WebViewFragment

import java.util.ArrayList

import org.json.JSONObject

/*
 UIComponent that lets you show a webview tattoo in your NotificationCenter.
 The associated payload passed in when constructing the component is a JSON object that looks like this:

    "title":"Title chosen from deeplink",
    "url":"<page url>",
    "display_type":"modal_view"
*/

class WebViewUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {
    /**
     * Assigned by start or getFragment. onWebViewClosed reads it and would throw if neither had
     * run, but only start wires up that close handler, and it does so after assigning the address.
     */
    private lateinit var url: String

    /**
     * Runs after onWebViewClosed when the modal flow ends; the activity path never invokes it.
     */
    var additionalWebViewClosedCallBack: (() -> Unit)? = null

    companion object {
        const val PAYLOAD_URL_KEY = "url"
        const val PAYLOAD_TITLE_KEY = "title"
        const val PAYLOAD_DISPLAY_TYPE_KEY = "display_type"
        const val PAYLOAD_CONTENT_TEXT = "content_text"
        const val PAYLOAD_WEB_VIEW_URL = "webview_url"
        const val PAYLOAD_MODAL_VIEW_VALUE = "modal_view"
        const val PAYLOAD_FULL_SCREEN_VALUE = "full_screen"
        const val PAYLOAD_PROFILING_TYPE = "profiling_type"
        const val PAYLOAD_NAV_BAR_HIDDEN = "navigation_bar_hidden"
    }

    override fun start(context: Context) {
        super.start(context)

        val payloadBundle = JSONObject(mUIPayload)
        // optString falls back only when the url key is absent, so a payload that carries just
        // webview_url still yields an address.
        url = payloadBundle.optString(PAYLOAD_URL_KEY, payloadBundle.optString(PAYLOAD_WEB_VIEW_URL))
        val title = payloadBundle.optString(PAYLOAD_TITLE_KEY, payloadBundle.optString(PAYLOAD_CONTENT_TEXT))
        val modalNavigation = payloadBundle.optString(PAYLOAD_DISPLAY_TYPE_KEY) == PAYLOAD_MODAL_VIEW_VALUE

        if (modalNavigation) {
            navigator?.showModalFlow(
                fragment = if (WebClientUtils.isNotBonfire(url)) {
                    WebViewFragment.newInstance(mUIPayload)
                } else {
                    LegacySSOWebViewFragment.newInstance(mUIPayload)
                },
                flowId = "WebView",
                position = ModalFlowRootFragment.Position.BOTTOM,
                title = title,
                endControllerAction = {
                    onWebViewClosed()
                    additionalWebViewClosedCallBack?.invoke()
                },
                contentDescription = title
            )
        } else {
            // Reads the context property rather than the start parameter; when that property is
            // null, nothing is launched.
            this.context?.let { context ->
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("headerTitle", title)
                // When the payload lacks navigation_bar_hidden, this extra defaults to true.
                intent.putExtra("isVisibleBackButton", payloadBundle.optBoolean(PAYLOAD_NAV_BAR_HIDDEN, true))
                context.startActivity(intent)
            }
        }
    }

    override fun getFragment(): Fragment? {
        val payloadBundle = JSONObject(mUIPayload)
        val modalNavigation = payloadBundle.optString(PAYLOAD_DISPLAY_TYPE_KEY) == PAYLOAD_MODAL_VIEW_VALUE

        // A modal payload returns null, because start shows it in its own flow.
        if (!modalNavigation) {
            url = payloadBundle.optString(PAYLOAD_URL_KEY, payloadBundle.optString(PAYLOAD_WEB_VIEW_URL))
            return if (WebClientUtils.isNotBonfire(url)) {
                WebViewFragment.newInstance(mUIPayload)
            } else {
                legacySSOFragment()
            }
        } else {
            return null
        }
    }

    private fun legacySSOFragment(): Fragment? {
        var payload = JSONObject(mUIPayload)

        // With an asset id, every key from getPayloadForMessageCenter overwrites the payload's
        // own. Title and display_type become empty strings, url is rewritten with the same
        // address, and the asset data bundle is added.
        if (mAssetId.isNotEmpty()) {
            val url = payload.optString(PAYLOAD_URL_KEY, payload.optString(PAYLOAD_WEB_VIEW_URL))
            val result = WebViewUtils.getPayloadForMessageCenter(url, "", "", mAssetId, null)

            result.keys().forEach { key ->
                payload.put(key, result.get(key))
            }
        }

        // After a merge, display_type is empty, so a payload that was modal_view still takes the
        // else branch and gets a fragment.
        val modalNavigation = payload.optString(PAYLOAD_DISPLAY_TYPE_KEY) == PAYLOAD_MODAL_VIEW_VALUE

        if (modalNavigation) {
            return null
        } else {
            // Writing the merged payload back means later start or getFragment calls parse it
            // instead of the original.
            mUIPayload = payload.toString()
            return LegacySSOWebViewFragment.newInstance(mUIPayload)
        }
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}

    private fun onWebViewClosed() {
        // The id matches the flowId passed in start, so this closes that modal flow.
        navigator?.finishFlow("WebView")

        var property: PropertyBuilder = PropertyBuilder.create()
            .addString("destination url", url)
            .addString("web view close action key", "title_X")

        // A component tied to an asset sends the asset id with the event; otherwise the plain
        // property event is sent.
        if (mAssetId.isEmpty()) {
            AnalyticsSubsystem.getInstance().trackPropertyEvent("web view closed", property)
        } else {
            AnalyticsSubsystem.getInstance().trackAssetPropertyEvent("web view closed", mAssetId, property)
        }
    }
}
