package com.ixvetix.maprenderkit.mapdebug.utils

/**
 * How the preview for the selected Feature should be displayed.
 */
enum class ContextualPreviewStyle {
    /** The selected Feature should be isolated from its display context. */
    Isolated,

    /** The selected Feature should be displayed with is original rendering context. */
    Contextual
}
