package com.ixvetix.common.ui.view.contentblocks

/**
 * One of the four display states a content block tile can take.
 */
enum class ContentBlockMode {
    /**
     * Normal mode for tiles.
     */
    NORMAL,

    /**
     * Inactive mode for tiles.
     */
    INACTIVE,

    /**
     * Highlighted mode for tiles.
     */
    HIGHLIGHTED,

    /**
     * Disabled mode for tiles.
     */
    DISABLED
}
