package com.ixvetix.common.ui.descriptors

/**
 * Enumeration representing various accessibility action types.
 *
 * - [VALUE_CHECKED]: Represents an action where a value is checked.
 * - [VALUE_UNCHECKED]: Represents an action where a value is unchecked.
 * - [SINGLE_CLICK]: Represents a single click action.
 */
enum class AccessibilityActionType(
    private val value: Int
) {
    /**
     * Each action carries a fixed Int value that is kept private to this enum.
     */
    VALUE_CHECKED(0),

    VALUE_UNCHECKED(1),

    SINGLE_CLICK(2),
}
