/*
 * Builds screens and condition handlers for troubleshooting flows: "content_stack_screen" maps to
 * a ContentStackScriptedScreen for the asset, other class keys go to the base controller, and
 * every handler key gets a new TroubleshootingNavigationHandler for this scope.
 */
package com.ixvetix.home.coaching.scriptednavigation.troubleshooting

import android.content.Context
import com.ixvetix.home.coaching.scriptednavigation.contentstack.ContentStackScriptedScreen
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationConditionHandler
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen
import java.lang.ref.WeakReference

class TroubleshootingScriptedNavigationController(
    contextForResources: Context,
    flowId: String,
    scriptClient: ScriptedNavigationController.ScriptedNavigationClient,
    assetId: String?,
    val scopeId: String
) : ScriptedNavigationController(contextForResources, flowId, scriptClient, assetId) {

    /**
     * Held weakly; if the context has been collected, getHandlerForKey fails in requireNotNull
     * with IllegalArgumentException.
     */
    private val weakContext = WeakReference(contextForResources)

    override fun getScreenForClass(screenData: StandardScreenData): ScriptedScreen? =
        when (screenData.classKey) {
            "content_stack_screen" -> ContentStackScriptedScreen.newInstance(screenData, assetId)
            else -> super.getScreenForClass(screenData)
        }

    /**
     * The handler key itself is not inspected.
     */
    override fun getHandlerForKey(handlerKey: String): ScriptedNavigationConditionHandler =
        TroubleshootingNavigationHandler(requireNotNull(weakContext.get()), scopeId)
}
