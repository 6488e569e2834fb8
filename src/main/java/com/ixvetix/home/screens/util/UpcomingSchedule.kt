/*
 * Carries one ScheduleData value as an upcoming-schedule item of its own type.
 */
package com.ixvetix.home.screens.util

import com.ixvetix.data.maps.datamodels.automations.ScheduleData

data class UpcomingSchedule(val schedule: ScheduleData)
