/*
 * Reads the software update status from the component's JSON payload and opens the software update
 * screen for the asset through the UI bridge. Invalid JSON logs the raw payload and opens nothing.
 */
package com.ixvetix.home.settings

import android.content.Context

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.AppUIComponentBridge
import com.ixvetix.core.platform.component.BaseUIComponent

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class AssetSoftwareUpdateUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)

        try {
            val uiPayloadJson = JSONObject(mUIPayload)

            // A missing key does not throw because optString returns its default, so only a
            // payload that fails to parse reaches the catch.
            val softwareUpdateStatus = uiPayloadJson.optString("software_update_status")

            AppUIComponentBridge.getInstance().run {
                goToSoftwareUpdateScreen(context, mAssetId, softwareUpdateStatus)
            }
        } catch (ex: JSONException) {
            // log tag is cut to at most 23 characters
            val tag = AssetSoftwareUpdateUIComponent::class.java.simpleName.let {
                // The class name has 30 characters and is shortened to its first 23.
                if (it.length > 23) it.substring(0, 23) else it
            }
            Log.getGlobalLogger().e(tag, "Failed to parse jsonPayload: $mUIPayload")
        }
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
