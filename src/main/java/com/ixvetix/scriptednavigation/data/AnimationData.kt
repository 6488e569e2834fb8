/*
 * Gson model for an animation: a name, an optional background colour and a playback loop flag.
 */
package com.ixvetix.scriptednavigation.data

import com.google.gson.annotations.SerializedName

data class AnimationData(
    val name: String = "",
    @SerializedName("background_color") val backgroundColor: ColorData? = null,
    @SerializedName("loop_playback") val loop: Boolean = false
)
