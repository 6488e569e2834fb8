/*
 * Component that starts the "HomeSettings" flow with MyHomeFragment when started, and ignores
 * broadcasts.
 */
package com.ixvetix.home.smarthome

import android.content.Context
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.core.platform.component.BaseUIComponent
import java.util.ArrayList

class UserHomeComponent(assetIds: ArrayList<String>, payload: String): BaseUIComponent(assetIds, payload) {
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }

    /**
     * Without an IRobotBaseActivity context or a navigator, only the superclass start runs.
     */
    override fun start(context: Context) {
        super.start(context)
        (this.context as? IRobotBaseActivity)?.navigator?.startFlow(MyHomeFragment.newInstance(), "HomeSettings")
    }
}
