/*
 * Names the seven weekdays as enum constants, with Sunday first at ordinal 0.
 */
package com.ixvetix.data.messaging.datamodels.notificationCenter

enum class DayOfTheWeek {
    Sunday,
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
}
