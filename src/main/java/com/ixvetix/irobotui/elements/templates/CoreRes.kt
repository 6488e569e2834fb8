package com.ixvetix.irobotui.elements.templates

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

/**
 * The images the header uses for its own controls.
 */
object CoreImageRes {
    val arrowBackIcon: ImageResource = ImageResource.Id(R.drawable.ic_arrow_back)
    val menuIcon: ImageResource = ImageResource.Id(R.drawable.ic_ui_menu)
}

/**
 * The texts the header uses for its own controls.
 */
object CoreStringRes {
    val back: StringResource = StringResource.Id(R.string.back)
    val accountTitle: StringResource = StringResource.Id(R.string.account)
}
