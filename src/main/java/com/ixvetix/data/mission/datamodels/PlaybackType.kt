/*
 * Serializable playback modes, written by entry name under kotlinx.serialization defaults.
 */
package com.ixvetix.data.mission.datamodels

import kotlinx.serialization.Serializable

@Serializable
enum class PlaybackType {
    Unknown,
    None,
    Once,
    Loop,
}
