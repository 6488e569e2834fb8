/*
 * Builds a ChangeEmailUIComponent only for the component type "change-email", passing the asset
 * ids and JSON payload to its constructor unchanged.
 */
package com.ixvetix.home.component.blocking

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

import java.util.ArrayList

internal class ChangeEmailUIComponentCreator : UIComponentCreator() {

    override fun createComponent(
            assetIds: ArrayList<String>,
            componentType: String,
            jsonPayload: String)
            : ChangeEmailUIComponent? {
        return if (componentType == "change-email") {
            ChangeEmailUIComponent(assetIds, jsonPayload)
        } else {
            Log.getGlobalLogger().e(logTag(ChangeEmailUIComponentCreator::class.java),
                    "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
            // The match is exact and case-sensitive; any other type is logged as an error, and the
            // caller gets null.
            null
        }
    }
}

/**
 * Log tag for the given class, cut to 23 characters.
 */
private fun logTag(type: Class<*>): String {
    val simpleName = type.simpleName
    return if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
}
