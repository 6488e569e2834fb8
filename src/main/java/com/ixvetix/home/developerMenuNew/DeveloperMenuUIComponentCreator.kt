/*
 * Logs an error and returns null for every component request, so this build supplies no developer
 * menu components.
 */
package com.ixvetix.home.developerMenuNew

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator

class DeveloperMenuUIComponentCreator : UIComponentCreator() {

    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): UIComponent? {
        // Log tags are limited to 23 characters
        val tag = DeveloperMenuUIComponentCreator::class.java.simpleName.let {
            // Class names longer than the limit are cut to their first 23 characters.
            if (it.length > 23) it.substring(0, 23) else it
        }
        Log.e(tag,  "Developer Menu Components not available in this build config")
        return null
    }
}
