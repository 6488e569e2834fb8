/*
 * Serializable playback settings: a mode, loop count and speed, each nullable.
 */
package com.ixvetix.data.mission.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class Playback(
    val type: PlaybackType?,
    val loopCount: Int?,
    val speed: Float?,
)
