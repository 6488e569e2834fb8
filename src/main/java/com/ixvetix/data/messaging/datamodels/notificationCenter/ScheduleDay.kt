/*
 * Holds an hour, a minute and a cycle type; nothing here limits hour or minute to a clock range.
 */
package com.ixvetix.data.messaging.datamodels.notificationCenter

data class ScheduleDay(
    val hour: Int,
    val minute: Int,
    val cycle: ScheduleCycleType,
)
