package com.ixvetix.home.coaching.scriptednavigation.troubleshooting

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UIComponentFragmentActivity

/**
 * Runs a scripted troubleshooting flow for a robot; the payload is the flow id. Inside an activity
 * with a navigator the flow opens there; from any other context it opens in its own
 * UIComponentFragmentActivity.
 */
class TroubleshootingUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun getFragment(): TroubleshootingFragment =
        TroubleshootingFragment.newInstance(mAssetId, mUIPayload).also { it.setComponent(this, mComponentDelegate) }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
        // This component does not respond to broadcasts
    }

    override fun start(context: Context) {
        super.start(context)
        val flowNavigator = navigator
        if (flowNavigator != null) {
            flowNavigator.startFlow(getFragment(), mUIPayload)
            return
        }
        context.startActivity(Intent(context, UIComponentFragmentActivity::class.java).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("UI_COMPONENT_TYPE", "troubleshooting")
            putExtra("ASSET_ID", mAssetId)
            putExtra("FLOW_ID", mUIPayload)
            putExtra("UI_COMPONENT_DONE_PAYLOAD", mUIPayload)
        })
    }
}
