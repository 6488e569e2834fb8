/*
 * Turns a component type string into a LoadingUIComponent. Only "loading-screen" is accepted and
 * gets the asset ids and JSON payload. Any other type logs an error and returns null.
 */
package com.ixvetix.home.view

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class LoadingUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): LoadingUIComponent? {
        return when (componentType) {
            "loading-screen" -> LoadingUIComponent(assetIds, jsonPayload)
            else -> {
                // The simple name "LoadingUIComponentCreator" has 25 characters, so the check
                // below cuts the tag to "LoadingUIComponentCreat".
                val packageName = LoadingUIComponentCreator::class.java.simpleName
                // Log tags are limited to 23 characters
                val tag = if (packageName.length > 23) packageName.substring(0, 23) else packageName
                Log.e(tag, "Wrong component type!? This $componentType component is not supported by ${LoadingUIComponentCreator::class.java.simpleName}")
                null
            }
        }
    }
}
