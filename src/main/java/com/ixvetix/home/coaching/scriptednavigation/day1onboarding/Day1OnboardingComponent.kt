/*
 * Starts Day1OnboardingActivity, copying fields from the component's JSON payload into intent
 * extras under the keys that activity reads. The flow starts either when start is called directly
 * or when the "STARTING_FLOW" event arrives, which calls start with the application context. Other
 * events go to the base class, and broadcasts are ignored.
 */
package com.ixvetix.home.coaching.scriptednavigation.day1onboarding

import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.IRobotApplication_
import org.json.JSONObject

class Day1OnboardingComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)
        val intent = Intent(context, Day1OnboardingActivity::class.java)
        // NEW_TASK is needed because onEvent passes the application context, which cannot start an
        // activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If the payload is not valid JSON, this constructor throws JSONException.
        val payloadJson = JSONObject(mUIPayload)
        // A missing key yields an empty string, so these extras are never null when sent from
        // here.
        val sku = payloadJson.optString("sku", "")
        val scriptId = payloadJson.optString("day1_onboarding_script_id", "")
        intent.putExtra("ASSET_ID", mAssetId)
        intent.putExtra("SKU", sku)
        intent.putExtra("DAY1_ONBOARDING_SCRIPT_ID", scriptId)
        context.startActivity(intent)
    }

    override fun onEvent(didReceiveEvent: String, eventPayload: String) {
        if (didReceiveEvent == "STARTING_FLOW") {
            val context = IRobotApplication_.getInstance().applicationContext
            start(context)
        } else {
            super.onEvent(didReceiveEvent, eventPayload)
        }
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
