/*
 * A factory that returns an AboutThisAppComponent for the "about-this-app" type string. For any
 * other type it logs an error and returns null, so callers must handle a missing component.
 */
package com.ixvetix.home.about

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.component.BaseUIComponent

class AboutThisAppComponentCreator : UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): BaseUIComponent? {
        return when(componentType) {
            "about-this-app" -> AboutThisAppComponent(assetIds, jsonPayload)
            else -> {
                val logger = Log.getGlobalLogger()
                // Log tags are limited to 23 characters
                val simpleName = AboutThisAppComponentCreator::class.java.simpleName
                // Log tags are cut to 23 characters. For example, the 28-character name
                // AboutThisAppComponentCreator keeps only its first 23.
                val tag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
                logger.e(tag, "Wrong component type!? This $componentType component is not supported by ${this.javaClass.simpleName}")
                null
            }
        }
    }
}
