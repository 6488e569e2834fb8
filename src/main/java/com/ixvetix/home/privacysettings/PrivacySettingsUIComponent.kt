/*
 * Wraps the general privacy settings screen as a UI component. getFragment returns a new
 * PrivacySettingsFragment on every call rather than caching one. start launches
 * UIComponentFragmentActivity with the "privacy-settings" type, asset and flow extras; broadcasts
 * are ignored.
 */
package com.ixvetix.home.privacysettings

import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UIComponentFragmentActivity

class PrivacySettingsUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun getFragment(): IRobotBaseFragment {
        return PrivacySettingsFragment.newInstance()
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here, so the given context must be able to start an
     * activity on its own, such as an Activity.
     */
    override fun start(context: Context) {
        super.start(context)
        val intent =
            Intent(context, UIComponentFragmentActivity::class.java).apply {
                putExtra(
                    "UI_COMPONENT_TYPE",
                    "privacy-settings"
                )
                putExtra(
                    "ASSET_ID",
                    mAssetId
                )
                putExtra(
                    "FLOW_ID",
                    "PrivacySettings"
                )
            }
        context.startActivity(intent)
    }

    override fun handleBroadcast(
        componentType: String,
        eventType: String,
        receivedPayload: String?
    ) {
    }
}
