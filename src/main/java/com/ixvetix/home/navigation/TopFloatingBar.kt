/*
 * Builds the floating top navigation bar for the screen currently shown, reading the app core and
 * the current destination from composition locals. The destination supplies the default title and
 * an optional menu. The nav controller's back stack decides whether a back button is drawn. Both
 * controls are built as nullable composable lambdas and handed to PageNav, which places them
 * around the title.
 */
package com.ixvetix.home.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ixvetix.common.logging.Log
import com.ixvetix.home.navigation.destination.LocalCurrentDestination
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.menuKebab
import com.ixvetix.irobotui.elements.templates.DropDownMenuItems
import com.ixvetix.irobotui.extentions.devMenuOnTouches
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter

private const val LOG_TAG = "TopFloatingBar"

@Composable
fun TopFloatingBar(
    modifier: Modifier = Modifier,
    title: StringResource? = null,
    drawBackground: Boolean = true,
    onBackClick: (() -> Unit)? = null,
) {
    // This runs on every recomposition of the bar, so the log shows how often the bar is rebuilt.
    Log.getGlobalLogger().d(LOG_TAG, "TopBar recomposition")
    val appUiLogic = LocalAppCore.current
    val navController = appUiLogic.navController
    val currentDestination = LocalCurrentDestination.current
    // The early return emits nothing, so there is no bar at all, not an empty one, until a
    // destination is provided.
    if (currentDestination == null) {
        Log.getGlobalLogger().d(LOG_TAG, "No screen destination")
        return
    }
    Log.getGlobalLogger().d(LOG_TAG, "Top floating bar for $currentDestination")
    val previousNavBackState = navController.previousBackStackEntry
    val topBarMenu = currentDestination.topBarMenu()
    val menuItems = topBarMenu?.menuItems
    // A drop-down list when the menu has items, otherwise a single clickable menu icon
    val menuContent: (@Composable BoxScope.() -> Unit)? =
        when {
            // Menu items take precedence: when a menu has both items and an icon, the kebab
            // drop-down is shown and menuIcon and menuAction are not used.
            menuItems != null -> {
                { DropDownMenuItems(menuItems, ImageResource.Vector(ComposeVectors.GeneralIcons.menuKebab)) }
            }
            topBarMenu != null -> {
                {
                    Image(
                        painter = painter(res = topBarMenu.menuIcon),
                        modifier = Modifier
                            .size(Sizes.Spacing.L)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = Sizes.Spacing.L)
                            ) {
                                // A null menuAction still leaves the icon clickable with a ripple,
                                // but the click does nothing.
                                topBarMenu.menuAction?.invoke()
                            },
                        contentDescription = "main menu",
                    )
                }
            }
            else -> null
        }
    // The back button appears only when there is an earlier back-stack entry.
    val backButton: (@Composable BoxScope.() -> Unit)? =
        if (previousNavBackState != null) {
            {
                PageNavBackButton(onClick = {
                    onBackClick?.invoke() ?: run { appUiLogic.navigationActions.pop() }
                })
            }
        } else {
            null
        }

    // An explicit title argument overrides the destination's own title. Leaving it null falls back
    // to currentDestination.topBarTitle().
    val barTitle = title ?: currentDestination.topBarTitle()

    // The back button goes in the leading slot and the menu in the trailing slot. Either may be
    // null, as chosen above.
    PageNav(
        title = barTitle,
        modifier = modifier.devMenuOnTouches(
            onDevMenu = { },
        ),
        leadingButton = backButton,
        trailingButton = menuContent,
        drawBackground = drawBackground
    )
}
