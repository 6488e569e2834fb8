/*
 * A component for the about-this-app screen: starting it pushes a new AboutThisAppFragment as an
 * "InfoScreen" flow onto the hosting activity's navigator.
 */
package com.ixvetix.home.about

import android.content.Context
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.core.platform.component.BaseUIComponent

class AboutThisAppComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?){
        // no broadcasts for this component
    }
    override fun start(context: Context) {
        // Nothing is shown if the context is not an IRobotBaseActivity or has no navigator.
        super.start(context)
        (this.context as? IRobotBaseActivity)?.navigator?.startFlow(AboutThisAppFragment.newInstance(), "InfoScreen")
    }
}
