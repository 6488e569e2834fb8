/*
 * Lists four cycle kinds, None among them, which ScheduleDay holds in its cycle field.
 */
package com.ixvetix.data.messaging.datamodels.notificationCenter

enum class ScheduleCycleType {
    None,
    Clean,
    Quick,
    Start,
}
