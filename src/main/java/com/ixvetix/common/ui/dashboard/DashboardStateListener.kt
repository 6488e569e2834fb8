package com.ixvetix.common.ui.dashboard

import androidx.core.widget.NestedScrollView

/** Told how a [Dashboard] scrolls and fills. */
interface DashboardStateListener {
    fun onContentScrolled(contentView: NestedScrollView, yOffset: Int, direction: ScrollDirection)

    fun onReadyToAddItems(itemCount: Int)

    fun onItemAdded(itemId: String)
}
