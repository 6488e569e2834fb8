/*
 * Creates a NotificationSettingsUIComponent for the "notifications-settings" type and passes the
 * asset ids and JSON payload through unchanged. Any other type is logged as an error and returns
 * null.
 */
package com.ixvetix.home.component.settings.notifications

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import java.util.ArrayList

class NotificationSettingsUIComponentCreator: UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): NotificationSettingsUIComponent? {
        return when (componentType) {
            "notifications-settings" -> NotificationSettingsUIComponent(assetIds, jsonPayload)
            else -> {
                // Log tags are limited to 23 characters
                val tag = NotificationSettingsUIComponentCreator::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                // The tag here is cut to "NotificationSettingsUIC", and callers must handle the
                // null result.
                Log.e(tag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
                null
            }
        }
    }
}
