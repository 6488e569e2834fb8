/*
 * Display styles for a room entry in the mid-job view.
 */
package com.ixvetix.home.midjob

enum class RoomMidJpbModelStyle {
    Selected,
    NotSelected,
    IsStillLearning,
}
