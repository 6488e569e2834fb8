/*
 * Builds a `ProductDetailUIComponent` when asked for the "product-detail" type; for any other type
 * it logs an error and returns null, so callers must handle a null component.
 */
package com.ixvetix.home.component.personalproductfeed

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class ProductDetailUIComponentCreator : UIComponentCreator() {

    override fun createComponent(
        assetIds: java.util.ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): ProductDetailUIComponent? {

        return if (componentType == "product-detail") {
            ProductDetailUIComponent(
                assetIds,
                jsonPayload
            )
        } else {
            // Log tags are capped at 23 characters
            val simpleName = ProductDetailUIComponentCreator::class.java.simpleName
            // "ProductDetailUIComponentCreator" has 31 characters and becomes
            // "ProductDetailUIComponen"; the message below still uses the full, untruncated class
            // name.
            val tag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
            Log.getGlobalLogger().e(
                tag,
                "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}"
            )
            null
        }
    }
}
