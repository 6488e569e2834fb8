package com.ixvetix.irobotui.components.spaceoverviewcard

import com.ixvetix.irobotui.util.ImageResource

/**
 * Data class that represents an IconButton action.
 * @param icon The button drawable
 * @param enabled Boolean indicating whether the button should be enabled or disabled
 * @param onClick Action triggered on button click
 */
data class IconButtonData(
    val icon: ImageResource,
    val enabled: Boolean = true,
    val onClick: () -> Unit,
)
