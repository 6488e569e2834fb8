/*
 * Serializable choice of where a schedule applies: everywhere or one room.
 */
package com.ixvetix.data.maps.datamodels.automations

import kotlinx.serialization.Serializable

@Serializable
enum class ScheduleLocationType {
    Everywhere, Room
}
