/*
 * Builds a BlockingUIComponent only for the component type "blocking", passing the asset ids and
 * JSON payload to its constructor unchanged.
 */
package com.ixvetix.home.component.blocking

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

import java.util.ArrayList

internal class BlockingUIComponentCreator : UIComponentCreator() {

    override fun createComponent(
            assetIds: ArrayList<String>,
            componentType: String,
            jsonPayload: String)
            : BlockingUIComponent? {
        return if (componentType == "blocking") {
            BlockingUIComponent(assetIds, jsonPayload)
        } else {
            Log.getGlobalLogger().e(logTag(BlockingUIComponentCreator::class.java),
                    "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
            // The match is exact and case-sensitive, so a type such as "Blocking" is logged as an
            // error and the caller gets null.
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
