/*
 * Maps a component type string to a UI component. Only "message-center-template" yields a
 * MessageCenterTemplateUIComponent built from the given asset ids and JSON payload. Any other type
 * logs an error and gets null.
 */
package com.ixvetix.home.coaching.messagecenter

import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator

import java.util.ArrayList

class MessageCenterTemplateUIComponentCreator : UIComponentCreator() {
    private val LOG_TAG = LogUtils.generateLogTagName("MessageCenterTemplateUIComponentCreator")

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): UIComponent? {
        if (componentType == "message-center-template") {
            return MessageCenterTemplateUIComponent(assetIds, jsonPayload)
        } else {
            Log.e(LOG_TAG, "Wrong component type!? This $componentType component is not supported by ${this.javaClass.simpleName}")
        }
        // A null result marks the type as unsupported by this creator.
        return null
    }
}
