package com.ixvetix.common.ui.view.contentblocks

/**
 * Block layout. If any block in a list is a CARD, the list draws no top divider.
 */
enum class ContentBlockPresentationMode {
    /**
     * Layout mode for content block.
     */
    ROW,

    /**
     * Layout mode for content block.
     */
    CARD
}
