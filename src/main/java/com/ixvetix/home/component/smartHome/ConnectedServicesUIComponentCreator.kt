/*
 * Builds a ConnectedServicesUIComponent only for the "connected-devices" type, the same value that
 * component writes into its launch intent. The asset ids and payload pass through untouched, and
 * any other type is logged and returns null.
 */
package com.ixvetix.home.component.smartHome

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import java.util.ArrayList

class ConnectedServicesUIComponentCreator: UIComponentCreator() {
    override fun createComponent(
        assetIds: ArrayList<String>, componentType: String, jsonPayload: String
    ): ConnectedServicesUIComponent? {
        return when (componentType) {
            "connected-devices" -> ConnectedServicesUIComponent(assetIds, jsonPayload)
            else -> {
                // Log tags are limited to 23 characters
                val tag = ConnectedServicesUIComponentCreator::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                // After the cut, the tag becomes "ConnectedServicesUIComp".
                Log.e(
                    tag, "Wrong component type!? This $componentType component is not " +
                            "supported by ${javaClass.simpleName}"
                )
                null
            }
        }
    }
}
