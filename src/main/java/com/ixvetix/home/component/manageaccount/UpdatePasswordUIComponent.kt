/*
 * Opens the update-password screen with a screen set id that depends on whether the account
 * service needs multi-account support.
 */
package com.ixvetix.home.component.manageaccount

import android.content.Context

import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.UpdateAccountPasswordActivity_

/**
 * Use this UI component to open the update password screen.
 */
class UpdatePasswordUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)
        val registryService = RegistryService.getInstance()
        val accountService = registryService.getAccountService()
        // The multi-account check selects which of the two fixed screen set ids is passed to the
        // activity.
        val screenSetId = if (accountService.requiresMultiAccountSupport())
            "iRobot-Prime-MultiAccount-Android-ProfileUpdate"
        else
            "iRobot-Prime-Android-ProfileUpdate"

        // The id is given to the activity through its intent builder before the launch.
        UpdateAccountPasswordActivity_.intent(context).screenSetId(screenSetId).start()
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
