package com.ixvetix.home.appmain

import android.content.Context
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.ComposeHostActivity.Companion.toIntent
import com.ixvetix.home.navigation.destination.Navigatable

/**
 * A screen of the host asked by key ("customize-map", "mission-survey"): it opens ComposeHostActivity
 * at the destination its creator found for the key and payload. Without one nothing opens.
 */
class HostScreenUIComponent(assetIds: ArrayList<String>, payload: String, private val destination: Navigatable?) :
    BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)
        destination?.let { context.startActivity(it.toIntent(context)) }
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) = Unit
}
