/*
 * Creates an OnlineHelpUIComponent for the "online-help" type and logs an error for any other
 * type.
 */
package com.ixvetix.home.component.help.online

import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.UIComponentCreator

class OnlineHelpUIComponentCreator : UIComponentCreator() {

    private val LOG_TAG = LogUtils.generateLogTagName("OnlineHelpUIComponentCreator")

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): OnlineHelpUIComponent? {
        // Any other type string falls through after logging, so the method returns null.
        when (componentType) {
            "online-help" -> return OnlineHelpUIComponent(assetIds, jsonPayload)
            else -> Log.e(LOG_TAG, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
        }
        return null
    }
}
