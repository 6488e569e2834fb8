package com.ixvetix.home.smarthome.scriptednav

import android.content.Context
import android.text.TextUtils
import com.ixvetix.core.AutomationSetupViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.scriptednavigation.data.CustomNavigationData
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationConditionHandler
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen
import org.json.JSONObject

/**
 * Scripted navigation controller for the automation setup flow.
 *
 * Responsibilities:
 *   1. Map custom screen class keys to their [ScriptedScreen] implementations
 *      ([getScreenForClass]).
 *   2. Provide a [ScriptedNavigationConditionHandler] that delegates
 *      branching decisions to the [AutomationSetupViewModel]
 *      ([getHandlerForKey]).
 */
class AutomationSetupScriptedNavController(
    contextForResources: Context, flowId: String,
    scriptClient: ScriptedNavigationController.ScriptedNavigationClient,
    assetId: String?
) : ScriptedNavigationController(contextForResources, flowId, scriptClient, assetId) {

    /**
     * Maps a script screen's `classKey` to the corresponding custom
     * [ScriptedScreen] implementation.  Falls back to the base framework
     * for all other class keys.
     */
    override fun getScreenForClass(screenData: StandardScreenData): ScriptedScreen? {
        return when (screenData.classKey) {
            "open_app_settings_screen" -> OpenAppSettingsScreen.newInstance(screenData, assetId)
            "location_access_screen" -> LocationAccessScreen.newInstance(screenData, assetId)
            "email_confirmation_screen" -> IFTTTEmailConfirmationScreen.newInstance(screenData, assetId)
            "ifttt_connect_screen" -> IFTTTConnectScreen.newInstance(screenData, assetId)
            else -> super.getScreenForClass(screenData)
        }
    }

    /**
     * Returns a [ScriptedNavigationConditionHandler]; the same handler is
     * used for every [handlerKey].  The handler resolves the conditional
     * branch by delegating to the [AutomationSetupViewModel].
     */
    override fun getHandlerForKey(handlerKey: String): ScriptedNavigationConditionHandler {
        // The handlerKey argument is not read; the key inside the conditions decides the branch.
        return object : ScriptedNavigationConditionHandler {
            override fun getNavigationTargetForConditions(conditions: CustomNavigationData): String? {

                // A null or empty handler key in the conditions means no target.
                if (!TextUtils.isEmpty(conditions.handlerKey)) {
                    val navigationKey = conditions.handlerKey

                    // If the registry yields no view model of this type, no branch is chosen.
                    val automationSetupViewModel = RegistryService.getInstance()
                        .viewModelFactory
                        .getViewModel(
                            AutomationSetupViewModel.getTypeName(),
                            "AutomationSetup"
                        ) as? AutomationSetupViewModel ?: return null

                    val nextScreenKey = automationSetupViewModel.resolveNavigationAction(navigationKey)

                    // Throws JSONException if rawJson is not valid JSON. optJSONObject gives null
                    // when the resolved key is absent or its value is not an object, so an
                    // unmatched key yields no target.
                    val jsonString = JSONObject(conditions.rawJson).optJSONObject(nextScreenKey)

                    // The target is the chosen branch's JSON object serialized as a string, not
                    // the key itself.
                    return jsonString?.toString()
                }

                return null
            }

        }
    }
}
