/*
 * Starting this component opens ProvisioningFlowActivity, passing the "SideMenu" extra as true,
 * instead of giving a fragment. Broadcasts are ignored.
 */
package com.ixvetix.home.sojourn.componentCreator

import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.ui.provisioning.ProvisioningFlowActivity
import java.util.ArrayList

class ProvisioningUIComponent(
    assetIds: ArrayList<String>,
    payload: String) : BaseUIComponent(assetIds, payload) {

        override fun start(context: Context) {
            super.start(context)
            val intent = Intent(context, ProvisioningFlowActivity::class.java);
            // Android throws if an activity is started from a context that is not an Activity
            // without FLAG_ACTIVITY_NEW_TASK. The context passed to start may be such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SideMenu", true)
            context.startActivity(intent);
        }

        override fun handleBroadcast(
            componentType: String,
            eventType: String,
            receivedPayload: String?
        ) {

        }

}
