/*
 * Maps the component type string to a component: only "day-1-onboarding" yields a
 * Day1OnboardingComponent. Any other type logs an error and returns null.
 */
package com.ixvetix.home.coaching.scriptednavigation.day1onboarding

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.component.BaseUIComponent

class Day1OnboardingComponentCreator : UIComponentCreator() {
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): BaseUIComponent? {
        if (componentType == "day-1-onboarding") {
            return Day1OnboardingComponent(assetIds, jsonPayload)
        } else {
            // Log tags are limited to 23 characters
            var tag = Day1OnboardingComponentCreator::class.java.simpleName
            // The class simple name "Day1OnboardingComponentCreator" has 30 characters, so the tag
            // is cut to the first 23, "Day1OnboardingComponent".
            if (tag.length > 23) {
                tag = tag.substring(0, 23)
            }
            Log.getGlobalLogger().e(tag,
                "Wrong component type!? This " + componentType + " component is not supported by " + javaClass.simpleName)
        }

        return null
    }
}
