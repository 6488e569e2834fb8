/*
 * Describes a video to play, where fullVideoName joins name and type with a dot, so "intro" and
 * "mp4" give "intro.mp4".
 */
package com.ixvetix.scriptednavigation.data

import com.google.gson.annotations.SerializedName

data class VideoData(
    val name: String = "",
    val type: String = "",
    val bundle: String? = null,
    @SerializedName("loop_playback")val loop: Boolean = false
) {
    val fullVideoName: String
        get() = "$name.$type"
}
