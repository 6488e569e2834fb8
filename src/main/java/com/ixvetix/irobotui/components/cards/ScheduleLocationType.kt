/*
 * Tells where a schedule applies: everywhere, or by room.
 */
package com.ixvetix.irobotui.components.cards

@Suppress("ktlint:standard:enum-entry-name-case")
enum class ScheduleLocationType {
    Everywhere,
    Room,
}
