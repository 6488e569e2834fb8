/*
 * Nullable timing, alpha fade range and translation target describing one animation transform.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

data class AnimationTransform(
    val duration: Float?,
    val loopCount: Float?,
    val fromAlpha:Float?,
    val toAlpha:Float?,
    val translateToX:Float?,
    val translateToY:Float?,
)
