package com.ixvetix.common.ui.view.adapters

/**
 * A section of a [SectionedRecyclerViewAdapter]: its id and its header and footer, each shown
 * with its view type. A null footer type, or a null footer text, means no footer row; a null
 * header type means no header row.
 */
class SectionLayoutInfo(
    val sectionId: String,
    var headerText: String?,
    val headerViewType: Int?,
    var footerText: String?,
    val footerViewType: Int? = null
) : SectionedListData {
    var isHeaderVisible: Boolean = headerViewType != null
}
