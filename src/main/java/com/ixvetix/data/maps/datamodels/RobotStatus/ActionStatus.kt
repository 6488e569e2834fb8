/*
 * Three-state availability of a robot action, such as a dock control.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

enum class ActionStatus {

    NotAvailable,
    Available,
    Disabled
}
