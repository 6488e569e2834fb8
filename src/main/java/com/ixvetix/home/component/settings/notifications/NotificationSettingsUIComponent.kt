/*
 * Ignores broadcasts and, when started, runs the base start logic and then opens
 * NotificationSettingsActivity from the given context. It passes no asset id or payload to that
 * activity.
 */
package com.ixvetix.home.component.settings.notifications

import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.notifications.settings.NotificationSettingsActivity
import java.util.ArrayList

class NotificationSettingsUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}

    override fun start(context: Context) {
        super.start(context)

        context.startActivity(Intent(context, NotificationSettingsActivity::class.java))
    }
}
