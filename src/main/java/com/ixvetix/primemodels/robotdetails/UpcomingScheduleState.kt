/*
 * Lists upcoming-schedule states and maps each one except None to a drawable key string.
 */
package com.ixvetix.primemodels.robotdetails

enum class UpcomingScheduleState{
    None,
    IsNotOnFloor,
    DetachMopPad,
    ;

    val drawableKey: String?
        get() = when (this) {
            None->null
            IsNotOnFloor->"create_map_place_robot_on_floor"
            DetachMopPad->"prime_error_detach_pad_mini"
        }
}
