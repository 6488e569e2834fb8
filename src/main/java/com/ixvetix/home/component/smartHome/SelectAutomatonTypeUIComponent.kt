/*
 * Opens the automation-type selection screen for one asset. start first fills in an asset if none
 * was given. It then either pushes the fragment onto the navigator's active flow or launches
 * UIComponentFragmentActivity with extras naming the component type, asset and flow. getFragment
 * applies the same flow check, so both paths depend on the navigator's state at call time.
 */
package com.ixvetix.home.component.smartHome

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.smarthome.SelectAutomationTypeFragment

class SelectAutomatonTypeUIComponent internal constructor(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {
    override fun start(context: Context) {
        super.start(context)

        // With no asset id, the list is replaced by one entry: the first active asset, or an empty
        // string when no asset is active.
        if (TextUtils.isEmpty(mAssetId)) {
            val activeAssets = RegistryService.getInstance().applicationUIService.serviceData.activeAssets
            mAssetIds = arrayListOf(activeAssets.firstOrNull() ?: "")
        }

        if (isNavControllerActive) {
            val fragment: IRobotBaseFragment = SelectAutomationTypeFragment.newInstance()
            navigator?.pushScreen(fragment)
        } else {
            val fragment = Intent(context, UIComponentFragmentActivity::class.java)
            // This string matches the type the creator accepts for this component.
            fragment.putExtra("UI_COMPONENT_TYPE", "select-automation-type")
            fragment.putExtra("ASSET_ID", mAssetId)
            fragment.putExtra("FLOW_ID", "HomeSettings")

            context.startActivity(fragment)
        }
    }

    override fun getFragment(): IRobotBaseFragment? {
        if (isNavControllerActive) {
            return null
        }
        // Reached only when no flow is active, the case in which start launches the activity
        // instead of pushing a fragment itself.
        return SelectAutomationTypeFragment.newInstance()
    }

    /**
     * True when the navigator has a non-empty active flow id or a non-empty modal flow id. A null
     * navigator gives false.
     */
    private val isNavControllerActive: Boolean
        private get() {
            val activeFlowId = navigator?.activeFlowId
            if (activeFlowId.isNullOrEmpty()) {
                val modalFlowId = navigator?.activeModalFlowId
                if (modalFlowId.isNullOrEmpty()) {
                    return false
                }
            }
            return true
        }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}
}
