/*
 * Holds one schedule as an immutable record. The two ids come after the defaulted location, so
 * callers skip that default only with named arguments.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.runtime.Immutable

@Immutable
data class ScheduleData(
    val mappingType: ScheduleMultipleMappingType,
    val isEnabled: Boolean,
    val days: String,
    val hour: Int,
    val minute: Int,
    val locationType: ScheduleLocationType = ScheduleLocationType.Everywhere,
    val favoriteId: String,
    val scheduleId: String,
)
