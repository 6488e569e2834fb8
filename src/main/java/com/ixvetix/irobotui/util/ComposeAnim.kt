/*
 * Shared animation specs and float helpers for rotating drawings: rememberAnimatedRotation turns a
 * looping 0 to 360 degree angle into its cosine and sine, which rotatePoint then applies to a
 * point around a centre. The remaining helpers replace NaN or infinite results with fallbacks, so
 * divisions and clamps yield finite values.
 */
package com.ixvetix.irobotui.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

val slowTween = tween<Float>(durationMillis = 1000, easing = LinearEasing)
val fastTween = tween<Float>(durationMillis = 300, easing = LinearEasing)

/**
 * Reverse mode plays forward over 1 s and then back over 1 s, so one full back-and-forth cycle
 * takes 2 s.
 */
val slowLoop = infiniteRepeatable(
    animation = slowTween,
    repeatMode = RepeatMode.Reverse
)


val VerySlowTween = tween<Float>(durationMillis = 1500, easing = LinearEasing)

/**
 * Restart jumps back to the initial value after each 1.5 s pass; with the 0 to 360 degree rotation
 * below, the jump does not show because both angles draw the same.
 */
val verySlowLoop = infiniteRepeatable(
    animation = VerySlowTween,
    repeatMode = RepeatMode.Restart
)

val verySlowLoopReverse = infiniteRepeatable(
    animation = VerySlowTween,
    repeatMode = RepeatMode.Reverse
)

/**
 * Reading the animated angle makes the caller recompose on each frame; the result is (cos, sin) of
 * the current angle, so 90 degrees gives about (0, 1).
 */
@Composable
fun rememberAnimatedRotation(): Pair<Float, Float> {
    val infiniteTransition = rememberInfiniteTransition(label = "progress_rotation")

    val rotationAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = verySlowLoop,
        label = "rotation_animation"
    )

    val angle = rotationAngle
    val angleRad = Math.toRadians(angle.toDouble())
    val cosResult = cos(angleRad).toFloat()
    val sinResult = sin(angleRad).toFloat()

    return cosResult to sinResult
}

/**
 * Standard 2D rotation about (cx, cy): with cos 0 and sin 1, a 90 degree turn, the point (cx+1,
 * cy) maps to (cx, cy+1). Non-finite results become 0.
 */
fun rotatePoint(
    cx: Float,
    cy: Float,
    cos: Float,
    sin: Float,
    x: Float,
    y: Float
): Pair<Float, Float> {
    val dx = x - cx
    val dy = y - cy

    val newX = cx + (dx * cos - dy * sin)
    val newY = cy + (dx * sin + dy * cos)

    return newX.finiteOrZero() to newY.finiteOrZero()
}

fun Float.finiteOr(defaultValue: Float): Float = if (isFinite()) this else defaultValue

fun Float.finiteOrZero(): Float = finiteOr(0f)

/**
 * Bounds are made finite and then ordered, so finiteIn(5f, 1f) clamps to 1..5; a non-finite
 * receiver takes defaultValue, or min if that is also non-finite, and is then clamped.
 */
fun Float.finiteIn(minimumValue: Float, maximumValue: Float, defaultValue: Float = minimumValue): Float {
    val min = min(minimumValue.finiteOrZero(), maximumValue.finiteOrZero())
    val max = max(minimumValue.finiteOrZero(), maximumValue.finiteOrZero())
    val safeValue = finiteOr(defaultValue.finiteOr(min))
    return safeValue.coerceIn(min, max)
}

/**
 * Returns defaultValue for non-finite inputs, for a zero denominator (either sign), or when the
 * quotient overflows to infinity.
 */
fun safeDivide(numerator: Float, denominator: Float, defaultValue: Float = 0f): Float {
    if (!numerator.isFinite() || !denominator.isFinite()) return defaultValue
    if (denominator == 0f) return defaultValue
    return (numerator / denominator).finiteOr(defaultValue)
}

/**
 * Clamps the quotient to 0..1: 3 of 4 gives 0.75 and 5 of 4 gives 1. A defaultValue outside that
 * range is clamped as well, so 1 of 0 with default 2 gives 1.
 */
fun safeFraction(numerator: Float, denominator: Float, defaultValue: Float = 0f): Float =
    safeDivide(numerator, denominator, defaultValue).finiteIn(0f, 1f, defaultValue)

fun safeFraction(numerator: Int, denominator: Int, defaultValue: Float = 0f): Float =
    safeFraction(numerator.toFloat(), denominator.toFloat(), defaultValue)
