package com.ixvetix.home.settings.wifi

import android.content.Context
import com.ixvetix.common.ui.navigation.stack.NavigationFlowId
import com.ixvetix.core.platform.component.BaseUIComponent

/**
 * Opens the Wi-Fi details form of the robot as a new flow of the starting activity's navigator.
 */
class AssetWiFiDetailsUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun getFragment(): AssetWiFiDetailsFragment =
        AssetWiFiDetailsFragment.newInstance(mAssetId).also { it.setComponent(this, mComponentDelegate) }

    override fun start(context: Context) {
        super.start(context)
        navigator?.startFlow(getFragment(), NavigationFlowId.WiFiDetails)
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}
}
