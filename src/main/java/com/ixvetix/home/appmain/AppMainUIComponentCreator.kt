package com.ixvetix.home.appmain

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.component.BaseUIComponent

class AppMainUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): BaseUIComponent? {
        // Both type names build the same component, and the flag picks which class. Any other type
        // is logged and yields null.
        return when (componentType) {
            "aspen-app-main", "asset-center" -> {
                // The flag is read on every call, so a change applies only to components created
                // after it.
                if (AppUtils.isSojournAppMainEnabled()) {
                    AppMainUIComponent(assetIds, jsonPayload, componentType)
                } else {
                    AppMainMenuUIComponent(assetIds, jsonPayload, componentType)
                }
            }
            "mission-init" -> MissionInitUIComponent(assetIds, jsonPayload)
            else -> {
                // Log tags are limited to 23 characters
                val tag = AppMainUIComponentCreator::class.java.simpleName.let {
                    if (it.length > 23) it.substring(0, 23) else it
                }
                Log.e(tag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
                null
            }
        }
    }
}
