/*
 * Names the two schedule kinds, OnceDaily and Multiple, with no attached values.
 */
package com.ixvetix.data.maps.datamodels.mission

enum class ScheduleTypeSupported {
    OnceDaily,
    Multiple
}
