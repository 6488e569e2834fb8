package com.ixvetix.irobotui.elements.errorHandling

/**
 * ErrorDisplayMode is used to define the display mode of error messages.
 * TOAST   displays the error message as a toast
 * TOOLTIP displays the error message as a tooltip
 * SHEET   displays the error message in a sheet
 * ALERT   displays the error message in an alert dialog
 */
enum class ErrorDisplayMode {
    /**
     * Declaration order fixes each entry's ordinal, so reordering changes ordinal and compareTo
     * results.
     */
    TOAST,
    TOOLTIP,
    SHEET,
    ALERT
}
