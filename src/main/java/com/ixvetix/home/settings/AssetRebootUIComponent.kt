/*
 * Opens RebootRobotFragment for this component's asset as a flow named RebootRobot through the
 * navigator. Broadcasts are ignored.
 */
package com.ixvetix.home.settings

import android.content.Context

import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.RebootRobotFragment

import java.util.ArrayList

class AssetRebootUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)

        val fragment = RebootRobotFragment.newInstance(mAssetId)
        // If navigator is null, this call is skipped and nothing opens.
        navigator?.startFlow(fragment, "RebootRobot")
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
