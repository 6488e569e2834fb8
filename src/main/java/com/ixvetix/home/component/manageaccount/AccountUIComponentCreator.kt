/*
 * Creates an AccountUIComponent for the "account" type and returns null for any other type,
 * including a null type, after logging an error.
 */
package com.ixvetix.home.component.manageaccount

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class AccountUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String?, jsonPayload: String): AccountUIComponent? {
        return when (componentType) {
            "account" -> AccountUIComponent(assetIds, jsonPayload)
            else -> {
                val tag = javaClass.simpleName
                // With the class name AccountUIComponentCreator, which has 25 characters, the tag
                // becomes its first 23 characters.
                val correctTag = if (tag.length > 23) tag.substring(0, 23) else tag // log tags are limited to 23 characters
                Log.e(correctTag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
                null
            }
        }
    }
}
