/*
 * Maps two type strings to components: "manage-account" gives ManageAccountUIComponent and
 * "update-password" gives UpdatePasswordUIComponent. Any other type, including null, is logged and
 * yields null.
 */
package com.ixvetix.home.component.manageaccount

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.component.BaseUIComponent

class ManageAccountUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String?, jsonPayload: String): BaseUIComponent? {
        // Both branches return directly; only the else branch reaches the final return.
        when (componentType) {
            "manage-account" -> return ManageAccountUIComponent(assetIds, jsonPayload)
            "update-password" -> return UpdatePasswordUIComponent(assetIds, jsonPayload)
            else -> {
                val tag = javaClass.simpleName
                // ManageAccountUIComponentCreator has 31 characters, so the tag is cut to its
                // first 23.
                val correctTag = if (tag.length > 23) tag.substring(0, 23) else tag // log tags are limited to 23 characters
                Log.e(correctTag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
            }
        }
        return null
    }
}
