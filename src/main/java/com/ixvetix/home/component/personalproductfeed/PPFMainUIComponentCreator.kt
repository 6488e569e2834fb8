/*
 * Builds a PPFMainUIComponent from the asset ids and JSON payload when the component type is
 * "ppf-main". Any other type is logged as an error under a truncated class-name tag and returns
 * null.
 */
package com.ixvetix.home.component.personalproductfeed

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class PPFMainUIComponentCreator : UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String,
                                 jsonPayload: String): PPFMainUIComponent? {
        // Matches the "UI_COMPONENT_TYPE" extra that PPFMainUIComponent puts in its relaunch
        // intent.
        return when (componentType) {
            "ppf-main" -> PPFMainUIComponent(assetIds, jsonPayload)
            else -> {
                // Android log tags are limited to 23 characters
                val tag = javaClass.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                Log.getGlobalLogger().e(tag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
                null
            }
        }
    }
}
