/*
 * Supplies the message center screen to a scripted navigation flow: when the flow asks for a
 * screen by class key, "message_center_screen" gets a MessageCenterScriptedScreen bound to this
 * controller's asset id.
 */
package com.ixvetix.home.coaching.scriptednavigation.messagecenter

import android.content.Context
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class MessageCenterScriptedNavController(
    contextForResources: Context,
    flowId: String,
    scriptClient: ScriptedNavigationController.ScriptedNavigationClient,
    assetId: String?
) : ScriptedNavigationController(contextForResources, flowId, scriptClient, assetId) {

    /**
     * Any other class key falls through to the base controller's mapping.
     */
    override fun getScreenForClass(screenData: StandardScreenData): ScriptedScreen? =
        when (screenData.classKey) {
            "message_center_screen" -> MessageCenterScriptedScreen.newInstance(screenData, assetId)
            else -> super.getScreenForClass(screenData)
        }
}
