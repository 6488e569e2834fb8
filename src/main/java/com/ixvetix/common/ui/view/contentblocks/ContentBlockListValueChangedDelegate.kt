package com.ixvetix.common.ui.view.contentblocks

/** Told the selection of every block of a list, in block order, whenever one changes. */
interface ContentBlockListValueChangedDelegate {
    fun onValuesChanged(values: BooleanArray)
}
