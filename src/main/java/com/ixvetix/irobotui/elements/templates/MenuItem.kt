/*
 * Describes one menu entry: a required icon, a title that defaults to none, an optional sub-option
 * list and an optional action.
 */
package com.ixvetix.irobotui.elements.templates

import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

data class MenuItem(
    val menuTitle: StringResource = StringResource.None,
    val menuIcon: ImageResource,
    val menuItems: List<MenuListOption>? = null,
    val menuAction: (() -> Unit)? = null,
)
