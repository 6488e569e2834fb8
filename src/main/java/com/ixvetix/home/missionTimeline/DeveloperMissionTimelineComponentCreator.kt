/*
 * Provides a component creator that never builds anything: each createComponent call logs that
 * developer menu components are unavailable and returns null.
 */
package com.ixvetix.home.missionTimeline

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator

internal class DeveloperMissionTimelineComponentCreator : UIComponentCreator() {
    private val log = Log.getGlobalLogger()
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): UIComponent? {
        // Log tags are truncated to 23 characters
        val tag = DeveloperMissionTimelineComponentCreator::class.java.simpleName.let {
            // The 40-character class name is too long, so the tag becomes its first 23 characters.
            if (it.length > 23) it.substring(0, 23) else it
        }
        log.e(tag, "Developer Menu Components not available in this build config")
        return null
    }
}
