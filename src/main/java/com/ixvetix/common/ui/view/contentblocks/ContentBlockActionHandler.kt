/*
 * Gives optional callbacks for content block interactions; onPreSelectionChanged returns true
 * unless an implementer overrides it.
 */
package com.ixvetix.common.ui.view.contentblocks

interface ContentBlockActionHandler {

    fun onBlockClickAction() {}
    fun onMoreClickAction() {}
    fun onPreSelectionChanged(): Boolean {
        return true
    }

    fun onSelectionValueChanged(isSelected: Boolean) {}
    fun onSelectionIndexChanged(index: Int) {}
}
