package com.ixvetix.irobotui.elements.templates

import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

/**
 * It can be shown in top of screen which displays a map.
 */
data class MapTopButton(
    /**
     *  An image to be shown.
     */
    val image: ImageResource,
    /**
     * A text for voice over.
     */
    val voiceOverText: StringResource,
    /**
     * A callback function on click.
     */
    val onClick: ()-> Unit
)
