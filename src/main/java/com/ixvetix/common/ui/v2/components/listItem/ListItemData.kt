/*
 * Holds the inputs for a single list row.
 */
package com.ixvetix.common.ui.v2.components.listItem

import com.ixvetix.common.ui.v2.components.media.ImageData

/**
 * onClick takes a checked flag. Every field except title and onClick has a default.
 */
data class ListItemData(
    val title: String,
    val onClick: (checked: Boolean) -> Unit,
    val body: String? = null,
    val isBodyMaxWidth: Boolean = false,
    val startImage: ImageData? = null,
    val isEnabled: Boolean = true,
    val isChecked: Boolean = false
)
