package com.ixvetix.home.component.webview

import com.ixvetix.core.WebClientUtils

import java.util.HashMap

import org.json.JSONObject

object WebViewUtils {
    /*
     getPayloadForMessageCenter is a handler to generate a base payload JSONObject to be used with webview
     for message center actions. If a title is not specified, it is left null.
    */
    fun getPayloadForMessageCenter(url: String, title: String? = null, displayType: String, assetId: String? = null,assetSpecificData: HashMap<String, String>? = null): JSONObject {
        var result = JSONObject()

        var assetSpecificInfo = WebClientUtils.getAssetSpecificInfo(assetId)

        var assetSpecificPayload = JSONObject()
        // Asset info must not be null here, or a NullPointerException is thrown.
        assetSpecificInfo!!.forEach { (key, value) ->
            assetSpecificPayload.put(key, value)
        }

        // Added after the asset info, so caller entries replace info entries with the same key.
        assetSpecificData?.let{ assetSpecificData ->
            assetSpecificData.forEach { (key, value) ->
                assetSpecificPayload.put(key, value)
            }
        }
        // Asset data sits under "irobotDataBundle", apart from url, title and display_type.
        result.put("irobotDataBundle", assetSpecificPayload)

        result.put(WebViewUIComponent.PAYLOAD_URL_KEY, url)
        // org.json removes the key when given null, so a null title leaves "title" out and readers
        // fall back to "content_text".
        result.put(WebViewUIComponent.PAYLOAD_TITLE_KEY, title)
        result.put(WebViewUIComponent.PAYLOAD_DISPLAY_TYPE_KEY, displayType)

        return result
    }

    /*
     getSimplePayload is a handler to generate a base payload JSONObject to be used with webview
     This does not include the extra asset specific data for PN. If a title is not specified,
     it is left null.
    */
    fun getSimplePayload(url: String, title: String? = null, displayType: String): JSONObject {
        var payload = JSONObject()
        payload.put(WebViewUIComponent.PAYLOAD_URL_KEY, url)
        payload.put(WebViewUIComponent.PAYLOAD_TITLE_KEY, title)
        payload.put(WebViewUIComponent.PAYLOAD_DISPLAY_TYPE_KEY, displayType)
        return payload
    }
}
