/*
 * Immutable description of layered visual content: a background layer and a foreground layer, each
 * with optional image, animation sequence and transform, plus optional timing.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

/**
 * Every property is nullable, so callers must handle any layer, animation or timing being absent.
 */
data class VisualMedia(
    val backgroundImage: Resource?,
    val backgroundAnimationSequence: AnimationSequence?,
    val backgroundAnimationTransform: AnimationTransform?,
    val foregroundImage: Resource?,
    val foregroundAnimationSequence: AnimationSequence?,
    val foregroundAnimationTransform: AnimationTransform?,
    val duration: Float?,
    val loopCount: Float?
)
