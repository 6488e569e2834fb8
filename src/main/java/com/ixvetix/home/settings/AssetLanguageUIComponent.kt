/*
 * Reads the language version and the OTA support flag from the component's JSON payload, then
 * opens the asset language screen with them through the UI bridge. A payload that is not valid
 * JSON is only logged, and no screen opens.
 */
package com.ixvetix.home.settings

import android.content.Context

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.AppUIComponentBridge
import com.ixvetix.core.platform.component.BaseUIComponent

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class AssetLanguageUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)

        try {
            val uiPayloadJson = JSONObject(mUIPayload)

            // Missing keys do not throw: the version falls back to optString's default and OTA
            // support to false, so only malformed JSON reaches the catch.
            val languageVersion = uiPayloadJson.optString("language_version")
            val languageOtaSupported = uiPayloadJson.optBoolean("support_language_ota", false)

            AppUIComponentBridge.getInstance().run {
                goToAssetLanguageScreen(context, mAssetId, languageVersion, languageOtaSupported)
            }
        } catch (ex: JSONException) {
            // log tag is cut to at most 23 characters
            val tag = AssetLanguageUIComponent::class.java.simpleName.let {
                // The class name has 24 characters, so it is cut to its first 23, which drops the
                // final letter.
                if (it.length > 23) it.substring(0, 23) else it
            }
            Log.getGlobalLogger().e(tag, "Failed to parse jsonPayload: $mUIPayload")
        }
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
