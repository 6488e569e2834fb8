package com.ixvetix.irobotui.elements.templates

/**
 * This enum describe which type of loading screen to be shown.
 */
enum class LoadingMode {
    /**
     * Entry order fixes each ordinal; inserting entries shifts later ones.
     */
    ActivityIndicator,
    Icon,
}
