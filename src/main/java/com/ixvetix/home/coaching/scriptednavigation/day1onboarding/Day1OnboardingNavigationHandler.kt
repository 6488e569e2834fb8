/*
 * Turns a scripted-navigation condition into a target JSON string. The condition's handler key
 * goes to the scope's Day1OnboardingViewModel, and the key it returns selects a nested object in
 * the condition's raw JSON.
 */
package com.ixvetix.home.coaching.scriptednavigation.day1onboarding

import android.text.TextUtils
import com.ixvetix.core.Day1OnboardingViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.scriptednavigation.data.CustomNavigationData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationConditionHandler
import org.json.JSONObject

class Day1OnboardingNavigationHandler(val scopeId: String) : ScriptedNavigationConditionHandler {
    override fun getNavigationTargetForConditions(conditions: CustomNavigationData): String? {
        if (TextUtils.isEmpty(conditions.handlerKey).not()) {
            val triggerKey = conditions.handlerKey
            // With no view model for this scope, no target is chosen.
            val viewModel = RegistryService.getInstance().viewModelFactory.getViewModel(Day1OnboardingViewModel.getTypeName(), scopeId) as? Day1OnboardingViewModel
                    ?: return null

            val targetKey = viewModel.resolveNavigationAction(triggerKey)
            // For example, a resolved key "a" with rawJson {"a":{...}} returns that inner object
            // as a string; a missing or non-object entry gives null, while invalid rawJson makes
            // the constructor throw.
            val targetJson = JSONObject(conditions.rawJson).optJSONObject(targetKey)
            if (targetJson != null) {
                return targetJson.toString()
            }
        }

        return null
    }
}
