/*
 * Factory that builds a UserHomeComponent for the "user-home" type, and logs an error and returns
 * null for any other type.
 */
package com.ixvetix.home.smarthome

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.component.BaseUIComponent
import java.util.ArrayList

class UserHomeComponentCreator : UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): BaseUIComponent? {
        when(componentType) {
            "user-home" -> return UserHomeComponent(assetIds, jsonPayload)
            else -> {
                // Android log tags are limited to 23 characters
                var tag = UserHomeComponentCreator::class.java.simpleName
                // The simple name UserHomeComponentCreator has 24 characters, so it is cut to its
                // first 23, while the message text still uses the full javaClass name.
                if (tag.length > 23) {
                    tag = tag.substring(0, 23)
                }
                Log.globalLogger.e(tag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
            }
        }
        return null
    }
}
