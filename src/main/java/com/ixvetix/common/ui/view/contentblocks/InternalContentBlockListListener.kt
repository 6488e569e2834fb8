package com.ixvetix.common.ui.view.contentblocks

/** Lets a [ContentBlockListView] follow the selection of each of its blocks. */
interface InternalContentBlockListListener {
    fun onContentBlockSelectionChanged(isSelected: Boolean)
}
