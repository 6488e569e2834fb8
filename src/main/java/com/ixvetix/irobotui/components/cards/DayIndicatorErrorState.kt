/*
 * Three states a day indicator can take: none, error or disabled.
 */
package com.ixvetix.irobotui.components.cards

enum class DayIndicatorErrorState {
    None,
    Error,
    Disabled
}
