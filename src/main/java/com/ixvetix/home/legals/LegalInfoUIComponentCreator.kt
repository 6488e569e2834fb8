/*
 * Builds a LegalInfoUIComponent only for the "app-legal-info" type, passing the asset ids and
 * payload through; any other type is logged as an error and yields null.
 */
package com.ixvetix.home.legals

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class LegalInfoUIComponentCreator : UIComponentCreator() {
    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String,
    ): LegalInfoUIComponent? {
        return if (componentType == "app-legal-info") {
            LegalInfoUIComponent(assetIds, jsonPayload)
        } else {
            // Log tags are limited to 23 characters
            val tag = LegalInfoUIComponentCreator::class.java.simpleName.let {
                // The 27-character class name here is cut to its first 23 characters.
                if (it.length > 23) it.substring(0, 23) else it
            }
            Log.e(
                tag,
                "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}",
            )
            null
        }
    }
}
