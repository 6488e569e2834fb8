/*
 * Holds one timeline entry: icon state, title and progress are required, while time, description
 * and inner icon default to null.
 */
package com.ixvetix.irobotui.components.timeline

import com.ixvetix.irobotui.util.StringResource

data class TimeLineEvent(
    val iconState: TimeLineIconState,
    val title: StringResource,
    val progress: TimeLineProgress,
    val time: StringResource? = null,
    val description: StringResource? = null,
    val innerIcon: TimeLineIconState? = null,
)
