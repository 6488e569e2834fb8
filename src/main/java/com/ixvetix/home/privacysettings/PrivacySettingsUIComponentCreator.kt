/*
 * Builds a PrivacySettingsUIComponent only for the "privacy-settings" type. Any other type is
 * logged as an error and yields null, so callers must handle a null component.
 */
package com.ixvetix.home.privacysettings

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class PrivacySettingsUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): PrivacySettingsUIComponent? {
        return when (componentType) {
            "privacy-settings" -> {
                PrivacySettingsUIComponent(assetIds, jsonPayload)
            }
            else -> {
                Log.getGlobalLogger().e(
                    // Tag is truncated to 23 characters
                    PrivacySettingsUIComponentCreator::class.java.simpleName.let {
                        // This class name has 33 characters, so the tag becomes its first 23,
                        // "PrivacySettingsUICompon"; the message text uses the full runtime class
                        // name.
                        if (it.length > 23) it.substring(0, 23) else it
                    },
                    "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}"
                )
                null
            }
        }
    }
}
