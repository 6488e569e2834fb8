/*
 * Lists four playback modes, with Unknown kept as a separate value from None.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

enum class PlaybackType {
    Unknown,
    None,
    Once,
    Loop
}
