/*
 * Logs the start destination and navigates to it through the app's navigation actions. The cast
 * requires those actions to be a NavigationActionsImpl, and any other type throws
 * ClassCastException.
 */
package com.ixvetix.home

import com.ixvetix.home.navigation.AppCore
import com.ixvetix.home.navigation.NavigationActionsImpl
import com.ixvetix.home.navigation.destination.Navigatable

internal fun startDestinationNavigation(
    startDestination: Navigatable,
    app: AppCore
) {
    ComposeHostActivity.log("start : $startDestination")
    (app.navigationActions as NavigationActionsImpl).navigate(startDestination)
}
