/*
 * Builds a CoachingDevOptionsComponent from the asset ids and JSON payload, but only for the
 * "coaching-dev-options" type; any other type is logged as an error and yields null.
 */
package com.ixvetix.home.coaching.devoptions

import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator

class CoachingDevOptionsComponentCreator : UIComponentCreator() {
    private val log: ILogger = Log.getGlobalLogger()

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): CoachingDevOptionsComponent? {
        return if (componentType == "coaching-dev-options") CoachingDevOptionsComponent(assetIds, jsonPayload) else {
            // Log tags are limited to 23 characters
            val tag = CoachingDevOptionsComponentCreator::class.java.simpleName.let {
                // "CoachingDevOptionsComponentCreator" is 34 characters, so the tag becomes its
                // first 23, "CoachingDevOptionsCompo".
                if (it.length > 23) it.substring(0, 23) else it
            }
            log.e(
                tag,
                "Wrong component type!? This " + componentType + " component is not supported by " + this.javaClass.simpleName
            )
            null
        }
    }
}
