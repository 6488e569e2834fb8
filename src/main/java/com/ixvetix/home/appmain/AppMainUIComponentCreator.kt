/*
 * Maps a component type string to the UI component that shows it, built from the asset ids and the
 * JSON payload. The two app-main types share one branch, and AppUtils.isSojournAppMainEnabled
 * picks which of the two component classes is built; both receive componentType. A survey payload
 * becomes a SurveyDestination for the first asset id, so the list must not be empty when the
 * survey carries an id. Any other type is logged as an error and yields null.
 */
package com.ixvetix.home.appmain

import com.ixvetix.common.logging.Log
import com.ixvetix.core.SurveyData
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.navigation.destination.NavTab
import com.ixvetix.home.navigation.destination.SurveyDestination

class AppMainUIComponentCreator : UIComponentCreator() {

    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): BaseUIComponent? {
        return when (componentType) {
            "aspen-app-main", "asset-center" -> {
                if (AppUtils.isSojournAppMainEnabled()) {
                    AppMainUIComponent(assetIds, jsonPayload, componentType)
                } else {
                    AppMainMenuUIComponent(assetIds, jsonPayload, componentType)
                }
            }
            "mission-init" -> MissionInitUIComponent(assetIds, jsonPayload)
            // Map editing opens the Home tab, as its web link does.
            "customize-map" -> HostScreenUIComponent(assetIds, jsonPayload, NavTab.Home)
            // The payload is the survey (the core's survey JSON); one without a survey id opens nothing.
            "mission-survey" -> HostScreenUIComponent(assetIds, jsonPayload, SurveyData.createFromJson(jsonPayload)
                ?.takeIf { it.surveyId.isNotEmpty() }?.let { SurveyDestination(assetIds.first(), it.surveyId, it.eventId, true) })
            else -> {
                // Log tags are limited to 23 characters
                val tag = AppMainUIComponentCreator::class.java.simpleName.let {
                    // The class name "AppMainUIComponentCreator" has 25 characters, so it is cut
                    // to the first 23, "AppMainUIComponentCreat".
                    if (it.length > 23) it.substring(0, 23) else it
                }
                Log.e(tag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
                // Returning null tells the caller that this creator builds nothing for the type.
                null
            }
        }
    }
}
