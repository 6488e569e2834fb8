/*
 * Creates VoiceAssistantInterstitialUIComponent for the "voice-assistant-interstitial" type and
 * otherwise logs an error and returns null. Its declared return type is the general UIComponent.
 */
package com.ixvetix.home.component.smartHome

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator

class VoiceAssistantInterstitialUIComponentCreator : UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): UIComponent? {
        return when (componentType) {
            "voice-assistant-interstitial" -> VoiceAssistantInterstitialUIComponent(assetIds, jsonPayload)
            else -> {
                // Android log tags are limited to 23 characters
                val tag = VoiceAssistantInterstitialUIComponentCreator::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                Log.e(tag, "Wrong component type!? This " + componentType + " component is not supported by " + javaClass.simpleName)
                null
            }
        }
    }
}
