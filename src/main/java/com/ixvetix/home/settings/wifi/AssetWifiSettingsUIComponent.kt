package com.ixvetix.home.settings.wifi

import android.content.Context
import com.ixvetix.common.ui.navigation.stack.NavigationFlowId
import com.ixvetix.core.platform.component.BaseUIComponent

/**
 * Opens the Wi-Fi settings form of the robot as a new flow of the starting activity's navigator.
 */
class AssetWifiSettingsUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun getFragment(): AssetWiFiSettingFragment =
        AssetWiFiSettingFragment.newInstance(mAssetId).also { it.setComponent(this, mComponentDelegate) }

    override fun start(context: Context) {
        super.start(context)
        navigator?.startFlow(getFragment(), NavigationFlowId.WifiSettings)
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}
}
