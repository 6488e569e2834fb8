/*
 * Creates the pad wash area component for the type "pad-wash-area"; any other type is logged as an
 * error and yields null.
 */
package com.ixvetix.home.padwasharea

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.component.BaseUIComponent

import java.util.ArrayList

class PadWashAreaComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): BaseUIComponent? =
        when (componentType) {
            "pad-wash-area" -> PadWashAreaComponent(assetIds, jsonPayload)
            else -> {
                val TAG = javaClass.simpleName
                // The tag is capped at Android's 23-character limit, so this 27-character class
                // name logs as its first 23 characters.
                Log.getGlobalLogger()
                    .e(
                        if (TAG.length > 23) TAG.substring(0, 23) else TAG,
                        "Wrong component type!? This $componentType component is not supported by $TAG"
                    )
                null
            }
        }
}
