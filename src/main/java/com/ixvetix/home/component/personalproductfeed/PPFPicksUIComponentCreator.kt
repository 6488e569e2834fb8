/*
 * Builds a PPFPicksUIComponent only for the "ppf-picks" type, passing the asset ids and payload
 * through unchanged. Any other type is logged as an error and returns null.
 */
package com.ixvetix.home.component.personalproductfeed

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class PPFPicksUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): PPFPicksUIComponent? {
        return if (componentType == "ppf-picks") {
            PPFPicksUIComponent(assetIds, jsonPayload)
        }
        else {
            Log.getGlobalLogger().e(this.javaClass.simpleName.take(23), "Wrong component type!? This $componentType component is not supported by ${this.javaClass.simpleName}")
            null
        }
    }

}
