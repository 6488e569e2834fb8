/*
 * Builds a MapPrivacySettingsUIComponent only for the "map-privacy-settings" type. Any other type
 * is logged as an error and yields null, so callers must handle a null component.
 */
package com.ixvetix.home.privacysettings

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class MapPrivacySettingsUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): MapPrivacySettingsUIComponent? {
        return when (componentType) {
            "map-privacy-settings" -> {
                MapPrivacySettingsUIComponent(assetIds, jsonPayload)
            }
            else -> {
                Log.getGlobalLogger().e(
                    // Tag is truncated to 23 characters
                    MapPrivacySettingsUIComponentCreator::class.java.simpleName.let {
                        // This class name has 36 characters, so the tag becomes its first 23,
                        // "MapPrivacySettingsUICom".
                        if (it.length > 23) it.substring(0, 23) else it
                    },
                    "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}"
                )
                null
            }
        }
    }
}
