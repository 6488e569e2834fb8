/*
 * Turns a component type string into a dock settings UI component. The "dock-settings" type yields
 * a DockSettingsComponent built from the given asset ids and JSON payload; any other type is
 * logged as an error and yields null.
 */
package com.ixvetix.home.docksettings

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.component.BaseUIComponent

class DockSettingsComponentCreator : UIComponentCreator() {

    override fun createComponent(
        assetIds: java.util.ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): BaseUIComponent? {
        return when (componentType) {
            "dock-settings" -> {
                DockSettingsComponent(assetIds, jsonPayload)
            }
            else -> {
                // Log tags are limited to 23 characters
                var type: String = this.javaClass.simpleName
                // The class name DockSettingsComponentCreator has 28 characters, so the tag keeps
                // only its first 23.
                if (this.javaClass.simpleName.length > 23) {
                    type = this.javaClass.simpleName.substring(0, 23)
                }
                Log.getGlobalLogger().e(type, "Wrong component type!? This $componentType component is not supported by ${this.javaClass.simpleName}")
                return null
            }
        }
    }
}
