/*
 * A component creator that never builds anything. Every call logs that developer menu components
 * are unavailable in this build config and returns null, whatever asset ids, type or payload are
 * passed.
 */
package com.ixvetix.home.drb

import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator

class DrbUpdateOptionsComponentCreator : UIComponentCreator() {

    private val log: ILogger = Log.getGlobalLogger()

    override fun createComponent(
        assetIds: java.util.ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): UIComponent? {
        // Log tags are limited to 23 characters
        var tag: String = DrbUpdateOptionsComponentCreator::class.java.simpleName
        // The 32-character class name is cut to its first 23 characters.
        if (tag.length > 23) {
            tag = tag.substring(0, 23)
        }
        log.e(tag, "Developer Menu Components not available in this build config")
        return null
    }
}
