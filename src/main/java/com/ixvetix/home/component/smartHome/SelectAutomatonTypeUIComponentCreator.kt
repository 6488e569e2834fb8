/*
 * Builds SelectAutomatonTypeUIComponent only for the "select-automation-type" type. Any other type
 * is logged as an error and returns null.
 */
package com.ixvetix.home.component.smartHome

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class SelectAutomatonTypeUIComponentCreator : UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): SelectAutomatonTypeUIComponent? {
        return when (componentType) {
            "select-automation-type" -> SelectAutomatonTypeUIComponent(assetIds, jsonPayload)
            else -> {
                // Android log tags are limited to 23 characters
                val tag = SelectAutomatonTypeUIComponentCreator::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                Log.e(tag, "Wrong component type!? This " + componentType + " component is not supported by " + javaClass.simpleName)
                null
            }
        }
    }
}
