/*
 * Holds one furniture category's title, background image and the callback run when it is tapped.
 */
package com.ixvetix.home.screens.mapEdit.furniture

import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

data class FurnitureCategoryResourcesData(
    val title: StringResource,
    val backgroundImage: ImageResource,
    val tapAction: () -> Unit
)
