/*
 * Builds a BetaFeaturesUIComponent only for the exact type "beta-features"; any other type is
 * logged as an error and gives null.
 */
package com.ixvetix.home.component.beta

import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.UIComponentCreator

/**
 * `BetaFeaturesUIComponentCreator` creates BetaFeaturesUIComponent
 * for the "beta-features" component type
 */
class BetaFeaturesUIComponentCreator : UIComponentCreator() {
    private val LOG_TAG = LogUtils.generateLogTagName("BetaFeaturesUIComponentCreator")

    override fun createComponent(
            assetIds: ArrayList<String>,
            componentType: String,
            jsonPayload: String
    ): BetaFeaturesUIComponent? {
        // The comparison is exact and case sensitive, so "Beta-Features" is rejected.
        if (componentType == "beta-features") {
            return BetaFeaturesUIComponent(assetIds, jsonPayload)
        }

        Log.e(LOG_TAG, "Wrong component type!? This $componentType component is not " +
                "supported by ${this::class.java.simpleName}")
        // Null tells the caller that no component was made.
        return null
    }
}
