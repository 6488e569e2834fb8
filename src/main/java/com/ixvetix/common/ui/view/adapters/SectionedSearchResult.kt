package com.ixvetix.common.ui.view.adapters

/**
 * What stands at one adapter position: the section, the data (the [SectionLayoutInfo] for a
 * header or footer) and its view type. indexInSection is the row's index among the section's
 * rows, null for a header or footer.
 */
class SectionedSearchResult(
    val sectionId: String,
    val data: SectionedListData?,
    val viewType: Int,
    val indexInSection: Int?
)
