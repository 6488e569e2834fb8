/*
 * One navigation bar entry: a title and separate icons for unselected and selected states.
 */
package com.ixvetix.irobotui.components.navigation

import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

data class NavigationBarItem(
    val title: StringResource,
    val iconDefault: ImageResource,
    val iconSelected: ImageResource,
)
