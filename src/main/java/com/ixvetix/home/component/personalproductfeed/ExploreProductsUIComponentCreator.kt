/*
 * Creates the explore component: only the type "explore-view" yields an
 * ExploreProductsUIComponent; any other type logs an error and returns null.
 */
package com.ixvetix.home.component.personalproductfeed

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import java.util.ArrayList

class ExploreProductsUIComponentCreator : UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): ExploreProductsUIComponent? {

        if (componentType == "explore-view") {
            return ExploreProductsUIComponent(assetIds, jsonPayload)
        } else {
            // Android log tags are limited to 23 characters
            Log.getGlobalLogger().e(
                ExploreProductsUIComponentCreator::class.java.simpleName.take(23),
                "Wrong component type!? This $componentType component is not supported by ${this.javaClass.simpleName}"
            )
            // The comparison is exact, so a differently cased type such as "Explore-View" also
            // gets null here.
            return null
        }
    }
}
