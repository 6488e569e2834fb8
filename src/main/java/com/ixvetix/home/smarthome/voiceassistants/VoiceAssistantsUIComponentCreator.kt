/*
 * Builds a VoiceAssistantsUIComponent only for the component type "voice-assistants". For any
 * other type, null included, it logs an error and returns null.
 */
package com.ixvetix.home.smarthome.voiceassistants

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import java.util.ArrayList

class VoiceAssistantsUIComponentCreator : UIComponentCreator() {

    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String?,
        jsonPayload: String
    ): VoiceAssistantsUIComponent? {
        when (componentType) {
            "voice-assistants" -> {
                return VoiceAssistantsUIComponent(assetIds, jsonPayload)
            }
        }
        // Log tags are limited to 23 characters
        val simpleName = VoiceAssistantsUIComponentCreator::class.java.simpleName
        // For example, "VoiceAssistantsUIComponentCreator" has 33 characters, so the tag becomes
        // its first 23, "VoiceAssistantsUICompon". The message itself still uses the full class
        // name.
        val logTag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
        Log.getGlobalLogger().e(
            logTag,
            "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}"
        )
        return null
    }
}
