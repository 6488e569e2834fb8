/*
 * Wraps the legal info screen as a UI component. start launches UIComponentFragmentActivity with
 * extras naming the legal-info component type, the flow and the asset id, and getFragment supplies
 * a LegalInfoFragment under the "LegalInfo" scope. Broadcasts are ignored.
 */
package com.ixvetix.home.legals

import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UIComponentFragmentActivity

class LegalInfoUIComponent(assetIds: ArrayList<String>, payload: String) :
    BaseUIComponent(assetIds, payload) {

    override fun getFragment(): IRobotBaseFragment {
        return LegalInfoFragment.newInstance("LegalInfo")
    }
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
        // This UI Component does not respond to these broadcasts
    }

    override fun start(context: Context) {
        // The base start runs before the activity intent is built and launched.
        super.start(context)
        val startIntent = Intent(context, UIComponentFragmentActivity::class.java)
        startIntent.putExtra("UI_COMPONENT_TYPE", "app-legal-info")
        startIntent.putExtra("ASSET_ID", mAssetId)
        startIntent.putExtra("FLOW_ID", "AppLegalInfo")
        context.startActivity(startIntent)
    }
}
