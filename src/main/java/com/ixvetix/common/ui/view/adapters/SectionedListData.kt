package com.ixvetix.common.ui.view.adapters

/** A row, header or footer shown by a [SectionedRecyclerViewAdapter]. */
interface SectionedListData
