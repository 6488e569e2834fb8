/*
 * Makes automations UI components from a component type string.
 */
package com.ixvetix.home.automations

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator

class AutomationsUIComponentCreator : UIComponentCreator() {
    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): UIComponent? {
        // Only "automation-list" yields a component; any other type is logged as an error and gets
        // null.
        return when (componentType) {
            "automation-list" ->
                AutomationsUIComponent(assetIds, jsonPayload)

            else -> {
                Log.e(
                    "AutomationsUIComponentCreator", "Wrong component type!? This $componentType " +
                            "component is not supported by ${javaClass.simpleName}"
                )
                return null
            }
        }
    }
}
