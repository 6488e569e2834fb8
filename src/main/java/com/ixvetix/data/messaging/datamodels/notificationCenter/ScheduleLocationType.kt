/*
 * Offers two location choices, Everywhere and Room, as enum constants.
 */
package com.ixvetix.data.messaging.datamodels.notificationCenter

enum class ScheduleLocationType {
    Everywhere,
    Room,
}
