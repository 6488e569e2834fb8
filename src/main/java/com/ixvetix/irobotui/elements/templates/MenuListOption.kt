/*
 * Models menu-list rows as a closed set: a clickable item with optional icons, or a divider.
 */
package com.ixvetix.irobotui.elements.templates

import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

sealed class MenuListOption {
    data class MenuListItem(
        val menuTitle: StringResource = StringResource.None,
        val leadingIcon: ImageResource? = null,
        val trailingIcon: ImageResource? = null,
        val menuAction: () -> Unit,
    ) : MenuListOption()

    /**
     * It carries no data, so one shared instance serves every divider.
     */
    data object Divider : MenuListOption()
}
