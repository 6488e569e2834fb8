/*
 * Lists the four visual states that ActivityToday maps to colours and content.
 */
package com.ixvetix.irobotui.components.activitycard

enum class ActivityTodayState {
    Default,
    Cleaned,
    Planned,
    InProgress,
}
