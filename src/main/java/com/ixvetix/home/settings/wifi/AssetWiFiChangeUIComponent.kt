package com.ixvetix.home.settings.wifi

import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.ui.provisioning.ProvisioningFlowActivity
import com.ixvetix.home.util.IRUtils

/**
 * UIComponent to start provisioning flow for WiFi change. This component gathers the current PMI
 * asset info and launches Wi-Fi provisioning for this robot.
 */
class AssetWiFiChangeUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {
    /**
     * Broadcasts are ignored; this component acts only when start runs.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}
    override fun start(context: Context) {
        super.start(context)
        val pmiAssetInfo = IRUtils.getPMIAssetInfo(mAssetId)
        val i = Intent(context, ProvisioningFlowActivity::class.java)
        // Extra keys are plain strings, so renaming one here needs the same change wherever this
        // Intent is read.
        i.putExtra("asset_info", pmiAssetInfo.asJson())
        i.putExtra("changingAssetWiFi", true)
        i.putExtra("sku", pmiAssetInfo.sku)
        // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity.
        context.startActivity(i)
    }
}
