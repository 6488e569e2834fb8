/*
 * Builds an EmailVerificationUIComponent for the type email-verification only, passing the asset
 * ids and payload through unchanged. Any other type logs an error and yields null.
 */
package com.ixvetix.home.component.blocking

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

import java.util.ArrayList

class EmailVerificationUIComponentCreator : UIComponentCreator() {

    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): EmailVerificationUIComponent? {

        // The string must match exactly, for example by case.
        if (componentType == "email-verification") {
            return EmailVerificationUIComponent(assetIds, jsonPayload)
        } else {
            // Log tags are cut to 23 characters
            Log.getGlobalLogger().e(
                EmailVerificationUIComponentCreator::class.java.simpleName.take(23),
                "Wrong component type!? This $componentType component is not supported by ${this.javaClass.simpleName}"
            )
        }
        return null
    }
}
