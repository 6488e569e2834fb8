/*
 * Maps the "smart-home-partner" type to a SmartHomePartnerUIComponent and hands the matched type
 * string on for the component to forward. Other types are logged and yield null.
 */
package com.ixvetix.home.component.smartHome

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class SmartHomePartnerUIComponentCreator : UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): SmartHomePartnerUIComponent? {
        return when (componentType) {
            "smart-home-partner" -> SmartHomePartnerUIComponent(assetIds, jsonPayload, componentType)
            else -> {
                // Android log tags are limited to 23 characters
                val tag = SmartHomePartnerUIComponentCreator::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                Log.e(tag, "Wrong component type!? This " + componentType + " component is not supported by " + javaClass.simpleName)
                null
            }
        }
    }
}
