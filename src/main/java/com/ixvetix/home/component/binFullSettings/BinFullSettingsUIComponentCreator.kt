/*
 * Builds a BinFullSettingsUIComponent only for the exact type "bin-full-settings"; any other type
 * is logged as an error and returns null.
 */
package com.ixvetix.home.component.binFullSettings

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

/**
 * `BinFullSettingsUIComponentCreator` creates BinFullSettingsUIComponent
 * for the "bin-full-settings" component type
 */
class BinFullSettingsUIComponentCreator : UIComponentCreator() {

    override fun createComponent(
            assetIds: ArrayList<String>,
            componentType: String,
            jsonPayload: String
    ): BinFullSettingsUIComponent? {
        if (componentType == "bin-full-settings") {
            return BinFullSettingsUIComponent(assetIds, jsonPayload)
        }

        // Log tags are limited to 23 characters
        val TAG = "BinFullSettingsUIComponentCreator".let { it.substring(0, Math.min(it.length, 23)) }
        // The class name has 33 characters, so the tag logged here is its first 23,
        // "BinFullSettingsUICompon".
        Log.e(TAG, "Wrong component type!? This $componentType component is not " +
                "supported by ${this::class.java.simpleName}")
        // Callers must handle this null.
        return null
    }
}
