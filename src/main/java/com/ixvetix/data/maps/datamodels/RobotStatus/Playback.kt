/*
 * Groups an optional playback type, loop count and speed; every field may be null.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

data class Playback(
    val type: PlaybackType?,
    val loopCount: Int?,
    val speed: Float?
)
