/*
 * Names the three mapping kinds: Normal, Once and Everytime.
 */
package com.ixvetix.irobotui.components.cards

enum class ScheduleMultipleMappingType {
    Normal,
    Once,
    Everytime,
}
