package com.ixvetix.common.ui.view.adapters

/** The rows of a section, all shown with one layout and view type. */
class SectionEntryInfo(
    val layoutId: Int,
    val viewType: Int,
    val data: List<SectionedListData>?
)
