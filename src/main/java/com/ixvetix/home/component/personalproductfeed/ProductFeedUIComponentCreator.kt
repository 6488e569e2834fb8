/*
 * Builds a ProductFeedUIComponent only for the "product-feed-list" type, passing the asset IDs and
 * JSON payload straight to its constructor; any other type is logged as an error on the global
 * logger and gives back null.
 */
package com.ixvetix.home.component.personalproductfeed

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

import java.util.ArrayList

/**
 * Create a UI component of type ProductFeedUIComponentCreator
 */
class ProductFeedUIComponentCreator internal constructor() : UIComponentCreator() {
    /**
     * Instantiate the component
     */
    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String,
    ): ProductFeedUIComponent? =
        when (componentType) {
            "product-feed-list" -> ProductFeedUIComponent(assetIds, jsonPayload)
            else -> {
                // Log tags are limited to 23 characters
                Log.getGlobalLogger().e(
                    ProductFeedUIComponentCreator::class.java.simpleName.take(23),
                    "Wrong component type!? " +
                        "This $componentType component is not supported by ${this::class.java.simpleName}",
                )
                // Returning null instead of throwing leaves it to the caller to deal with an
                // unsupported type.
                null
            }
        }
}
