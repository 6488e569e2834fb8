/*
 * Builds a ReturnHomeSetupUIComponent only for the "return-home-setup" type, which matches the
 * type that component puts in its own launch intent. Every other type is logged as an error and
 * yields null.
 */
package com.ixvetix.home.component.smartHome

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import java.util.ArrayList

class ReturnHomeSetupUIComponentCreator: UIComponentCreator() {
    override fun createComponent(
        assetIds: ArrayList<String>, componentType: String, jsonPayload: String
    ): ReturnHomeSetupUIComponent? {
        return when (componentType) {
            "return-home-setup" -> ReturnHomeSetupUIComponent(assetIds, jsonPayload)
            else -> {
                // Log tags are limited to 23 characters
                val tag = ReturnHomeSetupUIComponentCreator::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                // After the 23-character cut, the tag reads "ReturnHomeSetupUICompon".
                Log.e(
                    tag, "Wrong component type!? This $componentType component is not " +
                            "supported by ${javaClass.simpleName}"
                )
                null
            }
        }
    }
}
