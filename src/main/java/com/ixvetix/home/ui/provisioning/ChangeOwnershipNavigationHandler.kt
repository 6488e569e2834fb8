/*
 * Resolves a scripted flow's custom navigation condition. It asks the
 * ChangeAssetOwnershipViewModel registered for scopeId which action matches the condition's
 * handlerKey, then returns the JSON object stored under that action name in the condition's raw
 * JSON. It returns null when the handler key is empty, when no view model of that type is
 * registered, or when the raw JSON has no object under the resolved name.
 */
package com.ixvetix.home.ui.provisioning

import android.text.TextUtils
import com.ixvetix.core.ChangeAssetOwnershipViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.scriptednavigation.data.CustomNavigationData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationConditionHandler
import org.json.JSONObject

class ChangeOwnershipNavigationHandler(val scopeId : String) : ScriptedNavigationConditionHandler{
    override fun getNavigationTargetForConditions(conditions: CustomNavigationData): String? {
        if (!TextUtils.isEmpty(conditions.handlerKey)) {
            val handlerKey = conditions.handlerKey
            val viewModel =
                RegistryService.getInstance().viewModelFactory.getViewModel(ChangeAssetOwnershipViewModel.getTypeName(), scopeId)
            val changeAssetOwnerVM = viewModel as? ChangeAssetOwnershipViewModel
            changeAssetOwnerVM ?: return null
            val navigationAction = changeAssetOwnerVM!!.resolveNavigationAction(handlerKey)
            // JSONObject throws JSONException if rawJson is not valid JSON. If the action resolves
            // to "next" and rawJson is {"next":{"a":1}}, the result is {"a":1}; a non-object value
            // under "next" gives null through optJSONObject.
            val rawJson = JSONObject(conditions.rawJson)
            val navigationNode = rawJson.optJSONObject(navigationAction)
            navigationNode?.also {
                return it.toString()
            } ?: return null
        }
        return null
    }
}
