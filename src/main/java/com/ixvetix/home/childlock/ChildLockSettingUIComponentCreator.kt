/*
 * Turns a component type into a child lock setting component. Only "child-lock-setting" builds one
 * from the asset ids and JSON payload; any other type logs an error and returns null.
 */
package com.ixvetix.home.childlock

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class ChildLockSettingUIComponentCreator: UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): ChildLockSettingUIComponent? {
        return if (componentType == "child-lock-setting") {
            ChildLockSettingUIComponent(assetIds, jsonPayload)
        } else {
            Log.getGlobalLogger().apply {
                // The runtime class name is trimmed to 23 characters, e.g.
                // "ChildLockSettingUIComponentCreator" becomes "ChildLockSettingUICompo".
                val tag = this@ChildLockSettingUIComponentCreator::class.java.simpleName
                // Log tags are limited to 23 characters
                val usableTag = if (tag.length > 23) tag.substring(0, 23) else tag
                e(
                        usableTag,
                        "Wrong component type!? This $componentType component is not supported by " +
                                this@ChildLockSettingUIComponentCreator::class.java.simpleName
                )
            }
            // Callers must handle null for every unsupported type.
            null
        }
    }
}
