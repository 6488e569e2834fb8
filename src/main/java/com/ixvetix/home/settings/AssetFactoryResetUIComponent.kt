/*
 * Starts the reset table activity for this component's asset. It passes the asset id and the name
 * that IRUtils looks up for that id as extras. Broadcasts are ignored.
 */
package com.ixvetix.home.settings

import android.content.Context
import android.content.Intent

import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.ResetTableViewActivity
import com.ixvetix.home.util.IRUtils

import java.util.ArrayList

class AssetFactoryResetUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context : Context) {
        super.start(context)
        val intent = Intent(context, ResetTableViewActivity::class.java)
        // putExtra returns the same Intent, so this chain adds both extras, and the activity can
        // find them only under these exact keys.
        intent.putExtra("ASSET_ID", mAssetId)
              .putExtra("Robot_Name", IRUtils.getAssetName(mAssetId))
        context.startActivity(intent)
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
