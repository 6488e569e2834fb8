/*
 * Serializable payload wrapping a list of HouseholdScheduleUpdate entries.
 */
package com.ixvetix.data.restservices.schedules.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleListUpdate(val schedules: List<HouseholdScheduleUpdate>)
