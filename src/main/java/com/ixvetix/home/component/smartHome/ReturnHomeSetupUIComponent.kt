package com.ixvetix.home.component.smartHome

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixvetix.common.ui.navigation.stack.FlowTransitionStyle
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.smarthome.ReturnHomeSetupFragment
import java.util.ArrayList

class ReturnHomeSetupUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}

    /**
     * The asset ID fallback must run before the intent reads mAssetId.
     */
    override fun start(context: Context) {
        super.start(context)

        // If the asset ID was not provided, use the first active asset ID
        if (TextUtils.isEmpty(mAssetId)) {
            // With no active assets the list holds a single empty string, so mAssetId stays empty
            // rather than null.
            val supportedAssetIds = RegistryService.getInstance().applicationUIService.serviceData.activeAssets
            mAssetIds = arrayListOf(supportedAssetIds.firstOrNull() ?: "")
        }

        // If running within a navigation controller, push a fragment to the navigation stack.
        if (isNavControllerActive) {
            val fragment = ReturnHomeSetupFragment.newInstance(mUIPayload)
            // A new "ReturnHomeSetup" flow is started only from "app-main". In any other flow,
            // including a modal-only one, the screen is pushed onto the current stack.
            if (!navigator?.activeFlowId.isNullOrEmpty() && navigator?.activeFlowId == "app-main") {
                // Start the flow
                navigator?.startFlow(fragment, "ReturnHomeSetup", FlowTransitionStyle.SLIDE_IN_RIGHT)
            } else {
                // Push the fragment to the stack
                navigator?.pushScreen(fragment)
            }
        } else {
            // Otherwise, start the activity to launch the fragment.
            val intent = Intent(context, UIComponentFragmentActivity::class.java)
            intent.putExtra("UI_COMPONENT_TYPE", "return-home-setup")
            intent.putExtra("ASSET_ID", mAssetId)
            intent.putExtra("FLOW_ID", "HomeSettings")
            context.startActivity(intent)
        }
    }

    override fun getFragment(): IRobotBaseFragment? {
        // Returns null under a navigator because start() already starts or pushes the fragment
        // there.
        return if (isNavControllerActive) {
            null
        } else {
            ReturnHomeSetupFragment.newInstance(mUIPayload)
        }
    }

    // Determines if this component is running within a navigation controller
    private val isNavControllerActive: Boolean
        get() = !navigator?.activeFlowId.isNullOrEmpty() || !navigator?.activeModalFlowId.isNullOrEmpty()
}
