package com.ixvetix.scriptednavigation.interfaces

import com.ixvetix.scriptednavigation.data.CustomNavigationData

/**
 * Resolves a conditional (custom) navigation to the JSON of the target to navigate with, or null
 * for none.
 */
interface ScriptedNavigationConditionHandler {
    fun getNavigationTargetForConditions(conditions: CustomNavigationData): String?
}
