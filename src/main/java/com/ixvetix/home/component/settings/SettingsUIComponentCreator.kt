/*
 * Handles the "settings-screen" type without building a component of its own. It wraps fixed scope
 * and use-case values in a new JSON payload, asks the shared registry for a "generic-form"
 * component and returns whatever that call yields. Other types are logged and return null.
 */
package com.ixvetix.home.component.settings

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.home.component.CommonUIComponentRegistry
import java.util.ArrayList
import org.json.JSONObject

class SettingsUIComponentCreator: UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String?>, componentType: String, jsonPayload: String): UIComponent? {
        return when (componentType) {
            "settings-screen" -> {
                val payload = JSONObject()
                payload.put("scope-id", "AssetSettings")
                payload.put("usecase-type", "RootSettingList")
                // Null asset ids are dropped first, so ["a", null] is passed on as ["a"]. The
                // incoming jsonPayload is not forwarded, only the payload built above.
                CommonUIComponentRegistry.getInstance().createComponent(ArrayList(assetIds.filterNotNull()), "generic-form", payload.toString()) as UIComponent?
            }
            else -> {
                // Log tags are limited to 23 characters
                val tag = SettingsUIComponentCreator::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                Log.e(tag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
                null
            }
        }
    }
}
