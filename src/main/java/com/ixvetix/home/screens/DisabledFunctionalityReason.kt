/*
 * Reasons carried by an alert; from maps the mission flag to IsInMission, otherwise Unknown.
 */
package com.ixvetix.home.screens

enum class DisabledFunctionalityReason {
    Unknown,
    IsInMission,
    PlaceOnFloor,
    MapPadAttached;

    companion object {
        fun from(isInMission: Boolean): DisabledFunctionalityReason {
            return if (isInMission) IsInMission else Unknown
        }
    }
}
