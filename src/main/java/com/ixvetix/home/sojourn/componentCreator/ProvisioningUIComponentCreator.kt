/*
 * Makes a ProvisioningUIComponent only for "provisioning". Every requested type is first logged as
 * a warning with the Android logger. Any other type is logged as an error with the app logger and
 * gives null.
 */
package com.ixvetix.home.sojourn.componentCreator

import android.util.Log
import com.ixvetix.core.UIComponentCreator
import java.util.ArrayList

class ProvisioningUIComponentCreator : UIComponentCreator() {
    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): ProvisioningUIComponent? {
        // Log tags are limited to 23 characters
        val simpleName = ProvisioningUIComponentCreator::class.java.simpleName
        // "ProvisioningUIComponentCreator" has 30 characters, so the tag is cut to its first 23,
        // "ProvisioningUIComponent".
        val tag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
        Log.w(tag, "[createComponent] componentType = $componentType")
        if (componentType == "provisioning") {
            return ProvisioningUIComponent(assetIds, jsonPayload)
        }
        com.ixvetix.common.logging.Log.e(
            tag,
            "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}"
        )
        return null
    }
}
