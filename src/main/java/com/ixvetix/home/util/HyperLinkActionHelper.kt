/*
 * Dispatches a hyperlink descriptor on its action string. In-app navigation builds a component
 * from the descriptor's flow through CommonUIComponentRegistry and starts it. The in-app browser
 * action wraps the URL in a webview payload for the same registry. A null or unrecognized action
 * does nothing.
 */
package com.ixvetix.home.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ixvetix.core.HyperLinkActionDescriptor
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUtils

object HyperLinkActionHelper {
    @JvmStatic
    fun performAction(context: Context, hyperLinkAction: HyperLinkActionDescriptor, assetIds: ArrayList<String>) {
        hyperLinkAction.action?.let { it ->
            when (it) {
                "in-app navigation" -> performInAppNavigationAction(context, hyperLinkAction, assetIds)
                "open in app browser" -> performOpenInAppWebBrowserAction(context, hyperLinkAction)
                "open web browser" -> performOpenWebBrowserAction(context, hyperLinkAction)
            }
        }
    }

    private fun performInAppNavigationAction(context: Context, action: HyperLinkActionDescriptor, assetIds: ArrayList<String>) {
        // flow is read with !!, so an in-app navigation descriptor must carry a flow, or this
        // throws.
        val component = CommonUIComponentRegistry.getInstance().createComponent(assetIds, action.flow!!.name, action.flow!!.payload)
        component.start(context)
    }

    private fun performOpenInAppWebBrowserAction(context: Context, action: HyperLinkActionDescriptor) {
        // With no URL, an alert is shown instead of opening the webview.
        if (action.url.isNullOrEmpty()) {
            AlertDialog.Builder(context)
                .setMessage(R.string.unable_to_load_help_pop_up)
                .setPositiveButton(R.string.ok, null)
                .show()
        } else {
            // The payload combines the URL, the online help title and the "modal_view" mode; its
            // toString() form is passed to the webview component along with a single empty asset
            // id.
            with(WebViewUtils.getPayloadForMessageCenter(action.url!!, DynamicResourcesUtils.getString(context, R.string.online_help), "modal_view")) {
                val component = CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "webview", this.toString())
                component.start(context)
            }
        }
    }

    private fun performOpenWebBrowserAction(context: Context, action: HyperLinkActionDescriptor) {
    }
}
