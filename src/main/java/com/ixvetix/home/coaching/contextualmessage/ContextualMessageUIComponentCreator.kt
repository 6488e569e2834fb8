/*
 * Builds UI components by type string. "contextual-message" produces a
 * ContextualMessageUIComponent with the given asset ids and JSON payload, which becomes its UI
 * payload. Any other type logs an error naming the type and returns null.
 */
package com.ixvetix.home.coaching.contextualmessage

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator

class ContextualMessageUIComponentCreator : UIComponentCreator() {

    // Log tags are limited to 23 characters.
    private val TAG: String
        get() = ContextualMessageUIComponentCreator::class.java.simpleName.let {
            if (it.length > 23) it.substring(0, 23) else it
        }

    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): UIComponent? = when (componentType) {
        "contextual-message" -> ContextualMessageUIComponent(assetIds, jsonPayload)
        else -> {
            Log.e(
                TAG,
                "Wrong component type!? This $componentType component is not supported by ${this.javaClass.simpleName}"
            )
            null
        }
    }
}
