/*
 * Holds the four colors of a schedule card, marked immutable for Compose.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ScheduleCardColors(
    val timeColor: Color,
    val roomsTitle: Color,
    val daysBackground: Color,
    val daysText: Color,
)
