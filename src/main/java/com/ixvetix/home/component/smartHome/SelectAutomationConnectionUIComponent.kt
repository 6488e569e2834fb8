/*
 * Opens the automation connection screen for one asset, either by pushing a fragment onto the
 * active navigator or by launching UIComponentFragmentActivity. start resolves the asset id first,
 * then picks the route from the navigator state and isFromScheduleEditor. getFragment hands out a
 * fragment only when no navigator flow is active.
 */
package com.ixvetix.home.component.smartHome

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.smarthome.SelectAutomationConnectionFragment
import java.util.ArrayList

class SelectAutomationConnectionUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent (assetIds, payload) {

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}

    /**
     * Flow id written into the launch intent. Callers may change it before start; it defaults to
     * "HomeSettings".
     */
    var navigationFlowId = "HomeSettings"
    /**
     * When true, start always launches the activity, even inside an active navigator flow.
     */
    var isFromScheduleEditor = false
    override fun start(context: Context) {
        super.start(context)
        // If the asset ID was not provided, use the first active asset ID
        val assetId = if (TextUtils.isEmpty(mAssetId)) {
            // With no asset id and no active assets, this gives an empty string rather than
            // throwing.
            RegistryService.getInstance().applicationUIService.serviceData.activeAssets
                .let { if (it.isEmpty()) "" else it.first() }
        } else {
            mAssetId
        }

        // A null navigator makes both flow ids null, so the activity route is taken.
        if (isNavControllerActive && !isFromScheduleEditor) {
            // Push a fragment to the navigation stack.
            val fragment = SelectAutomationConnectionFragment.newInstance(assetId, mUIPayload)
            navigator?.pushScreen(fragment)
        } else {
            // Otherwise, start the activity to launch the fragment.
            val intent = Intent(context, UIComponentFragmentActivity::class.java)
            // "automations" is one of the two types the matching creator accepts.
            intent.putExtra(
                "UI_COMPONENT_TYPE", "automations")
            intent.putExtra("ASSET_ID", assetId)
            intent.putExtra("FLOW_ID", navigationFlowId)
            context.startActivity(intent)
        }
    }

    override fun getFragment(): IRobotBaseFragment? {
        return if (isNavControllerActive) {
            null
        } else {
            SelectAutomationConnectionFragment.newInstance(mAssetId, mUIPayload)
        }
    }

    // Determines if this component is running within a navigation controller
    private val isNavControllerActive: Boolean
        get() = !navigator?.activeFlowId.isNullOrEmpty() || !navigator?.activeModalFlowId.isNullOrEmpty()
}
