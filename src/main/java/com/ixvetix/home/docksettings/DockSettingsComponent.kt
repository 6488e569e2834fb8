package com.ixvetix.home.docksettings

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UIComponentFragmentActivity

/**
 * Opens the dock settings list of a robot. Inside an activity with a navigator the screen opens as a new flow; from any other context it
 * opens in its own UIComponentFragmentActivity.
 */
class DockSettingsComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun getFragment(): DockSettingsListFragment = DockSettingsListFragment.newInstance(mAssetId, SCOPE_ID).also { it.setComponent(this, mComponentDelegate) }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
        // This component does not respond to broadcasts
    }

    override fun start(context: Context) {
        super.start(context)
        val flowNavigator = navigator
        if (flowNavigator != null) {
            flowNavigator.startFlow(getFragment(), FLOW_ID)
            return
        }
        context.startActivity(Intent(context, UIComponentFragmentActivity::class.java).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("UI_COMPONENT_TYPE", "dock-settings")
            putExtra("ASSET_ID", mAssetId)
            putExtra("FLOW_ID", FLOW_ID)
            putExtra("UI_COMPONENT_DONE_PAYLOAD", mUIPayload)
        })
    }

    private companion object {
        const val FLOW_ID = "DockSettings"
        const val SCOPE_ID = "DockSettingsScopeId"
    }
}
