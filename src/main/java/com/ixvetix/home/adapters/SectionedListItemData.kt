package com.ixvetix.home.adapters

import android.graphics.drawable.Drawable
import com.ixvetix.common.ui.view.adapters.SectionedListData

/**
 * One row of a GenericSectionedAdapter section: a title with optional body text, start icon (at
 * iconSize pixels, square) and end accessory image.
 */
data class SectionedListItemData(
    val sectionIndex: Int,
    val title: String,
    val body: String? = null,
    val icon: Drawable? = null,
    val iconSize: Int? = null,
    val accessoryImage: Drawable? = null,
    val titleContentDescription: String? = null
) : SectionedListData {
    /** A row with its content text, text on the right and an icon on the right. */
    constructor(sectionId: Int, contentText: String, rightText: String?, rightIcon: Drawable?) :
        this(sectionId, contentText, rightText, null, null, rightIcon)
}
