/*
 * Holds the navigation bar's entries as an ImmutableList, keeping their order.
 */
package com.ixvetix.irobotui.components.navigation

import com.ixvetix.irobotui.util.ImmutableList

data class NavigationBarState(
    val items: ImmutableList<NavigationBarItem>,
)
