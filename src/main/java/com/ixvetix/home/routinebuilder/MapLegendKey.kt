/*
 * Holds one map legend entry: an optional icon, a title and an optional description.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

data class MapLegendKey(
    val icon: ImageResource?,
    val title: StringResource,
    val description: StringResource? = null,
)
