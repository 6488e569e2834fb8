/*
 * Opens the dock's about screen for this component's asset through the shared UI bridge when
 * started. Broadcasts are ignored.
 */
package com.ixvetix.home.settings

import android.content.Context

import com.ixvetix.common.ui.bridge.AppUIComponentBridge
import com.ixvetix.core.platform.component.BaseUIComponent

import java.util.ArrayList

class AssetAboutDockUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)

        AppUIComponentBridge.getInstance().run {
            goToAboutDockScreen(context, mAssetId)
        }
    }

    /**
     * Broadcasts of any component or event type leave this component unchanged, since the body is
     * empty.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
