/*
 * A factory that maps the "mess-maker-survey" component type to a new MessMakerSurveyUIComponent.
 * Any other type is logged as an error and gives null, so the caller receives no component.
 */
package com.ixvetix.home.sojourn.messMaker

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class MessMakerSurveyUIComponentCreator : UIComponentCreator() {

    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): MessMakerSurveyUIComponent? {
        when (componentType) {
            "mess-maker-survey" -> return MessMakerSurveyUIComponent(
                assetIds,
                jsonPayload
            )

            else -> {
                // log tags are limited to 23 characters
                val tag = MessMakerSurveyUIComponentCreator::class.java.simpleName.let {
                    // The class name "MessMakerSurveyUIComponentCreator" is 33 characters long, so
                    // the tag is cut to its first 23 characters: "MessMakerSurveyUICompon".
                    if (it.length > 23) it.substring(0, 23) else it
                }
                Log.getGlobalLogger().e(
                    tag,
                    "Wrong component type!? This ${componentType} component is not supported by ${this::class.java.simpleName}"
                )
                return null
            }
        }
    }
}
