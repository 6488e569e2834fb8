package com.ixvetix.common.ui.view.button

/**
 * Error types to configure styling of behavior
 */
enum class DisabledButtonActionStyleType {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal values.
     */
    ALERT, TOAST
}
