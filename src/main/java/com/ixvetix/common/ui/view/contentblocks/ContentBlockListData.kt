/*
 * Holds the blocks, optional delegate, section header and text-input rows for one list. Equality
 * and hashing compare only the block array by content, so instances that differ only in delegate,
 * section or inputs count as equal.
 */
package com.ixvetix.common.ui.view.contentblocks

import com.ixvetix.common.ui.view.textinput.TextInputDescriptor

/**
 * Provides data to a [ContentBlockListView] for use in its layout.
 */
data class ContentBlockListData(
        val contentBlocks: Array<ContentBlockData>,
        val valueChangedDelegate: ContentBlockListValueChangedDelegate? = null,
        val section: Pair<Int, String>? = null,
        val textInput: List<Pair<Int, TextInputDescriptor>> = listOf(),

) {
    var showTopDivider = false
    /**
     * Filled once from each block's isSelected; the list view then writes to it by hand.
     */
    val selectedValues = BooleanArray(contentBlocks.size) { contentBlocks[it].isSelected }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContentBlockListData

        if (!contentBlocks.contentEquals(other.contentBlocks)) return false

        return true
    }

    override fun hashCode(): Int {
        return contentBlocks.contentHashCode()
    }
}
