/*
 * Builds the UI component for a "global-message" payload by wrapping the asset ids and JSON in a
 * GlobalMessageUIComponent. Any other component type is logged as an error and yields null.
 */
package com.ixvetix.home.appmain.globalmessaging

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator

class GlobalMessageUIComponentCreator : UIComponentCreator() {
    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): UIComponent? {
        if (componentType == "global-message") {
            return GlobalMessageUIComponent(assetIds, jsonPayload);
        }

        // Android log tags are limited to 23 characters
        val tag = GlobalMessageUIComponentCreator::class.java.simpleName.let {
            if (it.length > 23) it.substring(0, 23) else it
        }
        Log.e(
            tag,
            "Wrong component type!? This " + componentType + " component is not supported by " + javaClass.getSimpleName()
        )
        return null
    }

}
