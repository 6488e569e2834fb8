/*
 * Builds troubleshooting UI components for the component framework. Only the "troubleshooting"
 * type yields a component, built from the asset ids and JSON payload. Any other type is logged as
 * an error under the class name, cut to 23 characters, and returns null.
 */
package com.ixvetix.home.coaching.scriptednavigation.troubleshooting

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

import java.util.ArrayList

class TroubleshootingUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String)
            : TroubleshootingUIComponent? {
        if (componentType == "troubleshooting") {
            return TroubleshootingUIComponent(assetIds, jsonPayload)
        }

        // Log tags are limited to 23 characters
        val tag = javaClass.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
        Log.e(tag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
        return null
    }

}
