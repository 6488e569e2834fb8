/*
 * Maps a component type string to a UI component. Only "space-overview" produces a
 * SpaceOverviewUIComponent built from the asset ids and JSON payload; any other type is logged as
 * an error and yields null.
 */
package com.ixvetix.home.spaceoverview

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator

class SpaceOverviewUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): UIComponent? {
        return when (componentType) {
            "space-overview" -> SpaceOverviewUIComponent(assetIds, jsonPayload)
            else -> {
                Log.e("SpaceOverviewComponentCreator", "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
                null
            }
        }
    }
}
