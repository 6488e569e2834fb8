/*
 * Maps two type strings, "select-automation-connection" and "automations", to the same
 * SelectAutomationConnectionUIComponent. This lets the type that component writes into its own
 * launch intent resolve back to it. Anything else is logged and returns null.
 */
package com.ixvetix.home.component.smartHome

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import java.util.ArrayList

class SelectAutomationConnectionUIComponentCreator: UIComponentCreator() {
    override fun createComponent(
        assetIds: ArrayList<String>, componentType: String, jsonPayload: String
    ): SelectAutomationConnectionUIComponent? {
        return when (componentType) {
            "select-automation-connection",
            "automations" -> SelectAutomationConnectionUIComponent(assetIds, jsonPayload)
            else -> {
                // Log tags are limited to 23 characters
                val tag = SelectAutomationConnectionUIComponentCreator::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                // After the cut, the tag reads "SelectAutomationConnect".
                Log.e(
                    tag, "Wrong component type!? This $componentType component is not " +
                            "supported by ${javaClass.simpleName}"
                )
                null
            }
        }
    }
}
