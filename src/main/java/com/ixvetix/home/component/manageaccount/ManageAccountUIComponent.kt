/*
 * Opens the account settings screen through AccountSettingsActivity.start when the component
 * starts, and ignores broadcasts.
 */
package com.ixvetix.home.component.manageaccount

import android.content.Context

import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.AccountSettingsActivity

/**
 * Use this UI component to open the account settings screen.
 */
class ManageAccountUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)
        // super.start runs first, so the base class has the context before the launch.
        AccountSettingsActivity.start(context)
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
