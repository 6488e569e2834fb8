/*
 * Maps a settings component type string to the UI component that handles it and passes the asset
 * ids and JSON payload through unchanged. Each created component reads its payload and navigates
 * when it is started. An unknown type is logged and yields null, so callers must handle a missing
 * component.
 */
package com.ixvetix.home.settings

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.generics.genericForm.GenericFormUIComponent
import com.ixvetix.home.settings.wifi.AssetWiFiChangeUIComponent
import com.ixvetix.home.settings.wifi.AssetWiFiDetailsUIComponent
import com.ixvetix.home.settings.wifi.AssetWifiSettingsUIComponent

import java.util.ArrayList

class AssetSettingsUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType : String,  jsonPayload: String): BaseUIComponent? {
        // Types match exactly and case-sensitively. Only the generic forms ("charging-light-ring-setting",
        // the robot's name) also pass componentType, because GenericFormUIComponent takes the type as an extra argument.
        return when (componentType) {
            "remove-robot" -> AssetRemoveUIComponent(assetIds, jsonPayload)
            "software-update" -> AssetSoftwareUpdateUIComponent(assetIds, jsonPayload)
            "robot-settings-wifi-details" -> AssetWiFiDetailsUIComponent(assetIds, jsonPayload)
            "robot-settings-wifi-settings" -> AssetWifiSettingsUIComponent(assetIds, jsonPayload)
            "factory-reset-robot" -> AssetFactoryResetUIComponent(assetIds, jsonPayload)
            "reboot-robot" -> AssetRebootUIComponent(assetIds, jsonPayload)
            "about-dock" -> AssetAboutDockUIComponent(assetIds, jsonPayload)
            "robot-settings-wifi-change" -> AssetWiFiChangeUIComponent(assetIds, jsonPayload)
            "robot-languages" -> AssetLanguageUIComponent(assetIds, jsonPayload)
            "charging-light-ring-setting", "robot-settings-about-change-asset-name" -> GenericFormUIComponent(assetIds, componentType, jsonPayload)
            else -> {
                // log tag is cut to at most 23 characters
                val tag = AssetSettingsUIComponentCreator::class.java.simpleName.let {
                    // The class name has 31 characters, so the tag keeps only its first 23, while
                    // the message below still uses the full name.
                    if (it.length > 23) it.substring(0, 23) else it
                }
                Log.getGlobalLogger().e(tag, "Wrong component type!? This $componentType component is not supported by ${this::class.java.simpleName}")
                // Null means this creator does not handle the type; for example
                // "robot-settings-wifi" without a suffix matches no branch.
                null
            }
        }
    }
}
