/*
 * Nullable duration, loop count and ordered string list describing an animation sequence.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

data class AnimationSequence(
    val duration: Float?,
    val loopCount: Float?,
    val sequence: ArrayList<String>?,

)
