/*
 * Supplies the day-one specifics to the generic script controller. Every handler key gets a new
 * Day1OnboardingNavigationHandler bound to this controller's scope id. Screens with class key
 * "content_stack_screen" are built as ContentStackScriptedScreen, and all other screens come from
 * the base controller.
 */
package com.ixvetix.home.coaching.scriptednavigation.day1onboarding

import android.content.Context
import com.ixvetix.home.coaching.scriptednavigation.contentstack.ContentStackScriptedScreen
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationConditionHandler
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class Day1OnboardingScriptedNavigationController(contextForResources: Context, flowId: String, scriptClient: ScriptedNavigationController.ScriptedNavigationClient, assetId: String?, val scopeId: String) : ScriptedNavigationController(contextForResources, flowId, scriptClient, assetId) {
    /**
     * The key is not inspected; a new handler is created on each call, so the view model is looked
     * up again for every condition.
     */
    override fun getHandlerForKey(handlerKey: String): ScriptedNavigationConditionHandler {
        return Day1OnboardingNavigationHandler(scopeId)
    }

    override fun getScreenForClass(screenData: StandardScreenData): ScriptedScreen? {
        // The asset id is passed on as given and may be null.
        return when (screenData.classKey) {
            "content_stack_screen" -> ContentStackScriptedScreen.newInstance(screenData, assetId)
            else -> super.getScreenForClass(screenData)
        }
    }
}
