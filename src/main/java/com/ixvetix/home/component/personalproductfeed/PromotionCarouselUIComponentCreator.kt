/*
 * Turns the "promotion-carousel" type into a PromotionCarouselUIComponent built from the given
 * asset ids and JSON payload. Any other type is logged as an error through the global logger and
 * yields null.
 */
package com.ixvetix.home.component.personalproductfeed

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import java.util.ArrayList

class PromotionCarouselUIComponentCreator : UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): PromotionCarouselUIComponent? {
        return when (componentType) {
            "promotion-carousel" -> PromotionCarouselUIComponent(assetIds, jsonPayload)
            else -> {
                // Log tags are limited to 23 characters
                val tag = PromotionCarouselUIComponentCreator::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                // After the cut, the tag reads "PromotionCarouselUIComp". The message still names
                // the full runtime class.
                Log.getGlobalLogger().e(tag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
                null
            }
        }
    }
}
