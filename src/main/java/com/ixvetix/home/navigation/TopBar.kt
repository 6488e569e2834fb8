/*
 * Draws the header bar for a destination, using the app core's nav controller. It draws nothing
 * when the destination draws under the system bar or when the core back-stack count is above zero.
 * Otherwise HeaderNav gets the destination's title and menu, with back navigation enabled only
 * when a previous entry exists.
 */
package com.ixvetix.home.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.common.logging.Log
import com.ixvetix.home.LocalCoreInteraction
import com.ixvetix.home.navigation.destination.ScreenDestination
import com.ixvetix.irobotui.elements.templates.HeaderNav

private const val LOG_TAG = "TopBar"

@Composable
fun TopBar(
    destination: ScreenDestination,
    modifier: Modifier = Modifier
) {
    Log.getGlobalLogger().d(LOG_TAG, "TopBar recomposition")
    val appCore = LocalAppCore.current
    val navController = appCore.navController
    val navigationActions = appCore.navigationActions

    if (destination.drawUnderSystemBar()) {
        return
    }

    Log.getGlobalLogger().d(LOG_TAG, "Top bar for $destination")

    val coreInteraction = LocalCoreInteraction.current
    val backStackCount = coreInteraction.backStackCount
    // Reading intValue here ties the bar to that count: a count of 1 hides it and a count of 0
    // shows it again.
    if (backStackCount.intValue > 0) {
        Log.getGlobalLogger().d(LOG_TAG, "Skipping top bar for $destination, coreBackStackCount: $backStackCount")
        return
    }

    val previousEntry = navController.previousBackStackEntry
    val paddedModifier = modifier.padding(horizontal = 6.dp)
    val title = destination.topBarTitle()
    val backEnabled = previousEntry != null
    val menu = destination.topBarMenu()
    // remember keyed on navController keeps the same lambda across recompositions. The trailing
    // Unit makes its type () -> Unit, because popBackStack returns a Boolean.
    val onBack = remember(navController) {
        {
            navController.popBackStack()
            Unit
        }
    }
    val onActionClick = remember(navigationActions) {
        {
        }
    }

    HeaderNav(
        title = title,
        modifier = paddedModifier,
        hasBackNavigation = backEnabled,
        onBack = onBack,
        menuItem = menu,
        onDevMenu = onActionClick
    )
}
