/*
 * Lists the three states a schedule card can be in.
 */
package com.ixvetix.irobotui.components.cards

enum class ScheduleCardState {
    Enabled,
    Disabled,
    Error,
}
