/*
 * Opens the account overview screen as soon as the component starts, and does no other work.
 */
package com.ixvetix.home.component.manageaccount

import android.content.Context
import android.content.Intent

import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.AccountOverviewActivity_

/**
 * Use this UI component to open the account overview screen.
 */
class AccountUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)
        // FLAG_ACTIVITY_NEW_TASK lets the launch succeed when the given context is not an
        // Activity, such as an application context.
        with(Intent(context, AccountOverviewActivity_::class.java)) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }

    /**
     * Broadcasts are ignored; the component does nothing after launching.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
