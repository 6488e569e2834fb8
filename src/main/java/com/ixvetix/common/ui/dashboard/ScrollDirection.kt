package com.ixvetix.common.ui.dashboard

/**
 * Enumeration representing the possible scroll directions in dashboard or scroll view.
 */
enum class ScrollDirection {
    /**
     * Only vertical directions exist. Horizontal movement has no value here.
     */
    UP,
    DOWN,
}
