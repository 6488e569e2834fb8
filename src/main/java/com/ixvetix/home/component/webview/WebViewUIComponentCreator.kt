/*
 * Maps a component type string to a component. Only "webview" yields a WebViewUIComponent built
 * from the given asset ids and payload; any other type is logged as an error and returns null.
 */
package com.ixvetix.home.component.webview

import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.UIComponentCreator

import java.util.ArrayList

class WebViewUIComponentCreator: UIComponentCreator() {
    /**
     * Tag attached to this creator's error messages.
     */
    private val LOG_TAG= LogUtils.generateLogTagName("WebViewUIComponentCreator")

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): WebViewUIComponent? {
        return when (componentType) {
            "webview" -> WebViewUIComponent(assetIds, jsonPayload)
            else -> {
                Log.e(LOG_TAG, "Wrong component type!? This " + componentType + " component is not supported by " + this.javaClass.simpleName)
                null
            }
        }
    }
}
