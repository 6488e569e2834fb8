/*
 * Defines what a host offers its screens: setting Compose navigation, a back-stack count as
 * Compose state, back handling, and notices of top fragments, screens and shown surveys.
 */
package com.ixvetix.home

import androidx.compose.runtime.IntState
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.home.navigation.NavigationActions

interface CoreInteraction {
    fun setComposeNavigation(navigationActions: NavigationActions?)
    val backStackCount: IntState
    fun eventDelegate(): UIComponentEventDelegate?
    fun onBackPressed(): Boolean
    fun notifyLegacyFragment(cls: Class<*>)
    fun notifySurveyPresented(assetId: String, surveyId: String)
    fun notifyScreenChange(screen: String)
}
