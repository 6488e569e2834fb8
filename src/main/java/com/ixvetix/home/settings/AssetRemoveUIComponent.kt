/*
 * Starts the remove robot activity for this component's asset. It passes the asset id and the name
 * that IRUtils looks up for that id as extras. Broadcasts are ignored.
 */
package com.ixvetix.home.settings

import android.content.Context
import android.content.Intent

import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.RemoveRobotActivity
import com.ixvetix.home.util.IRUtils

import java.util.ArrayList

class AssetRemoveUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)
        val intent = Intent(context, RemoveRobotActivity::class.java)
        // Both extras go on the same Intent because putExtra returns it, and the activity can read
        // them only under these exact keys.
        intent.putExtra("ASSET_ID", mAssetId)
                .putExtra("Robot_Name",IRUtils.getAssetName(mAssetId))
        context.startActivity(intent)
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
