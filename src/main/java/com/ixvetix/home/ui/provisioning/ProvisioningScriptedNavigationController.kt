/*
 * Extends the generic scripted-navigation controller for the provisioning flow. It maps screen
 * class keys and handler keys to provisioning screens and condition handlers, and falls back to
 * the superclass for unknown screens. scopeId is passed to the scanner screen and to every
 * handler. The context is held weakly for the handlers that need it.
 */
package com.ixvetix.home.ui.provisioning

import android.content.Context
import com.ixvetix.home.coaching.scriptednavigation.troubleshooting.TroubleshootingNavigationHandler
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationConditionHandler
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen
import java.lang.ref.WeakReference

class ProvisioningScriptedNavigationController(contextForResources: Context,
                                               flowId: String,
                                               scriptClient: ScriptedNavigationClient,
                                               assetId: String?,
                                               val scopeId: String):
    ScriptedNavigationController(contextForResources, flowId, scriptClient, assetId) {
    private val weakContext = WeakReference(contextForResources)

    /**
     * Unknown class keys go to the superclass, whose nullable result is returned as is.
     */
    override fun getScreenForClass(screenData: StandardScreenData): ScriptedScreen? {
        return when (screenData.classKey) {
            "help_screen" -> HelpContentScreen.newInstance(screenData, assetId)
            "scanner_screen" -> QrCodeRobotSetupScreen.newInstance(screenData, scopeId)
            "already_registered" -> AlreadyRegisteredScreen.newInstance(screenData)
            else -> super.getScreenForClass(screenData)
        }
    }

    /**
     * Any key not listed, including an unexpected one, yields a ChangeOwnershipNavigationHandler,
     * so this never returns null. The two context-using handlers throw through requireNotNull if
     * the context was collected.
     */
    override fun getHandlerForKey(handlerKey: String): ScriptedNavigationConditionHandler {
        return when (handlerKey) {
            "qr_code_add_robot_another_way_handler" -> QrCodeNavigationHandler(scopeId)
            "provisioning_help_handler" -> ProvisioningHelpNavigationHandler(requireNotNull(weakContext.get()), scopeId)
            "checkbox_pressed_handler" -> TroubleshootingNavigationHandler(requireNotNull(weakContext.get()), scopeId)
            else -> ChangeOwnershipNavigationHandler(scopeId)
        }
    }
}
