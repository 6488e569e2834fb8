package com.ixvetix.scriptednavigation.data

/**
 * A button of a screen (close, help, hyperlink, previous, next): its title or image, and the
 * identifier of the navigation target it runs.
 */
data class NavigationAction(
    val target: String? = null,
    val title: String? = null,
    val image: ImageData? = null
)
