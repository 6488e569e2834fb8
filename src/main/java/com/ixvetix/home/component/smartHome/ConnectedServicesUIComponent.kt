/*
 * Shows connected services in one of two ways. start launches UIComponentFragmentActivity, while
 * getFragment supplies a fresh ConnectedServicesFragment for hosts that embed it. Broadcasts are
 * ignored.
 */
package com.ixvetix.home.component.smartHome

import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.smarthome.ConnectedServicesFragment
import java.util.ArrayList

class ConnectedServicesUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}

    override fun start(context: Context) {
        super.start(context)

        val intent = Intent(context, UIComponentFragmentActivity::class.java)
        // "connected-devices" is the same type string that ConnectedServicesUIComponentCreator
        // accepts. The flow id is always "HomeSettings".
        intent.putExtra("UI_COMPONENT_TYPE", "connected-devices")
        intent.putExtra("ASSET_ID", mAssetId)
        intent.putExtra("FLOW_ID", "HomeSettings")
        context.startActivity(intent)
    }

    override fun getFragment(): IRobotBaseFragment? {
        return ConnectedServicesFragment.newInstance()
    }
}
