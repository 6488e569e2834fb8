package com.ixvetix.primeui.modules.myhome.screen.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity

import com.ixvetix.irobotui.util.finiteIn
import com.ixvetix.irobotui.util.finiteOrZero
import com.ixvetix.irobotui.util.safeDivide

import kotlin.math.abs

/**
 * Pull refresh progress multiplier
 * Scales the normalized pull progress into a translation offset
 */
private const val PULL_REFRESH_PROGRESS_SCALE = 100f

/**
 * Snap point 1 divisor
 * snap1 is the snap2 offset divided by this value
 */
private const val SNAP1_DIVISOR = 2.6f

/**
 * Snap point 2 height multiplier
 * Defines end of snap-able scroll range
 */
private const val SNAP2_HEIGHT_MULTIPLIER = 1.1f

/**
 * Fling velocity threshold (pixels/second)
 *
 * A fling faster than this moves the snap target one point in the fling direction.
 */
private const val FLING_VELOCITY_THRESHOLD = 300f

/**
 * Loss threshold for chips collapse progress (0.0..1.0).
 */
const val CHIPS_COLLAPSE_MAX_ALPHA_LOSS = 0.7f
const val CHIPS_SELECTOR_MIN_SCALE = 0.01f // Almost zero scale (0.01 instead of 0)

/**
 * Ease-in-out curve applied to the scroll-driven progress values.
 */
val SmoothEasing: CubicBezierEasing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)

/**
 * Calculates snap points for header scroll animation stages.
 *
 * Snap points define key positions where scroll gesture can "snap" to.
 *
 * Calculation logic:
 * - snap0: Always 0 (initial state)
 * - snap1: (headerHeight + selectorHeight) * 1.1f / 2.6f
 * - snap2: (headerHeight + selectorHeight) * 1.1f (final collapsed state)
 *
 * @param headerHeightPx Height of expanded header in pixels
 * @param selectorHeightPx Height of the selector in pixels
 * @return SnapPoints data class with calculated values
 *
 */
@Composable
fun rememberSnapPoints(
    headerHeightPx: Float,
    selectorHeightPx: Float
): SnapPoints {
    return remember(headerHeightPx, selectorHeightPx) {
        // Example: header 200 px and selector 50 px give (200 + 50) * 1.1 = 275, so snap1 ≈ 105.77
        // and snap2 = 275.
        val totalHeight = (headerHeightPx + selectorHeightPx) * SNAP2_HEIGHT_MULTIPLIER
        SnapPoints(
            snap0 = 0f,
            snap1 = totalHeight / SNAP1_DIVISOR,
            snap2 = totalHeight
        )
    }
}

/**
 * Calculates scroll animation progress values from scroll position and snap points.
 *
 * Creates remembered progress values that update when scroll or snap points change.
 *
 * Progress calculation:
 * - headerHideProgress: scrollValue / snap1 (0.0 to 1.0 during snap1)
 * - smoothHeaderProgress: SmoothEasing.transform(headerProgress) for eased motion
 * - chipsCollapseProgress: (scrollValue - snap1) / (snap2 - snap1) (0.0 to 1.0 after snap1)
 * - smoothChipsProgress: SmoothEasing.transform(chipsProgress) for eased motion
 *
 * @param scrollPx Current scroll value in pixels
 * @param snapPoints Calculated snap points from rememberSnapPoints
 * @return ScrollAnimationProgress with header and chips progress
 *
 */
@Composable
fun rememberScrollAnimationProgress(
    scrollPx: Float,
    snapPoints: SnapPoints
): ScrollAnimationProgress {
    // Only snap1 and snap2 feed the result, so snap0 is not a key.
    return remember(scrollPx, snapPoints.snap1, snapPoints.snap2) {
        val rawDeltaSize = snapPoints.snap2 - snapPoints.snap1
        val snapStart = snapPoints.snap1
        val snapEnd = snapPoints.snap2

        // Both divisions below need snap1 > 0 and snap2 > snap1. All-zero snaps, as when both
        // heights are 0, give zero progress for both values.
        val areSnapsValid = snapStart > 0f && rawDeltaSize > 0f
        if (!areSnapsValid) {
            return@remember ScrollAnimationProgress(
                headerHideProgress = 0f,
                chipsCollapseProgress = 0f
            )
        }

        val finiteScrollValue = finiteOrZero(scrollPx)

        // Header progress runs from scroll 0 to snap1. Example: scroll 52.9 with snap1 ≈ 105.77
        // gives ≈ 0.5 before easing.
        val headerProgress = finiteIn(
            value = safeDivide(
                numerator = finiteScrollValue,
                denominator = snapStart,
                defaultValue = 0f
            ),
            min = 0f,
            max = 1f,
            fallback = 0f
        )

        // Chips progress stays 0 until scroll passes snap1. Example: scroll 190 with snaps 105.77
        // and 275 gives 84.23 / 169.23 ≈ 0.5 before easing.
        val chipsProgress = finiteIn(
            value = safeDivide(
                numerator = finiteScrollValue - snapStart,
                denominator = snapEnd - snapStart,
                defaultValue = 0f
            ),
            min = 0f,
            max = 1f,
            fallback = 0f
        )

        ScrollAnimationProgress(
            headerHideProgress = finiteIn(
                value = SmoothEasing.transform(headerProgress),
                min = 0f,
                max = 1f,
                fallback = 0f
            ),
            chipsCollapseProgress = finiteIn(
                value = SmoothEasing.transform(chipsProgress),
                min = 0f,
                max = 1f,
                fallback = 0f
            )
        )
    }
}

/**
 * Extension function for pull-to-refresh translation.
 *
 * Converts refresh progress (0.0..1.0) to translation offset (0..100).
 * During refresh, adds a base offset of 100.
 *
 * @param isRefreshing Whether refresh is in progress
 * @return Translation value (0..100, or 100..200 when refreshing)
 */
fun Float.toPullRefreshTranslation(isRefreshing: Boolean): Float {
    val normalizedProgress = finiteIn(
        value = this,
        min = 0f,
        max = 1f,
        fallback = 0f
    )
    // Refreshing shifts the output into 100..200, so it never overlaps the 0..100 pull range.
    // Example: progress 0.4 gives 40 while pulling and 140 while refreshing.
    val base = if (isRefreshing) PULL_REFRESH_PROGRESS_SCALE else 0f
    return base + normalizedProgress * PULL_REFRESH_PROGRESS_SCALE
}

/**
 * Creates a nested scroll connection that snaps to nearest snap point after fling.
 *
 * Implements bidirectional snapping (up/down) from current position.
 *
 * Behavior:
 * - Works only in range [0, snap2)
 * - Finds nearest snap point from current scroll position
 * - After fling, moves one snap point in gesture direction:
 *   - Up gesture (velocity.y < -300): moves to next snap point (increases by 1)
 *   - Down gesture (velocity.y > 300): moves to previous snap point (decreases by 1)
 *   - Slow gesture (< 300): snaps to nearest snap point
 * - Stays within bounds (won't go below snap0 or above snap2)
 *
 * @param snapPoints Calculated snap points from rememberSnapPoints
 * @param scrollState ScrollState to observe and control
 * @return NestedScrollConnection for attaching to scrollContent
 *
 * Example:
 * ```kotlin
 * Column(
 *     modifier = Modifier.verticalScroll(
 *         state = scrollState,
 *         enabled = true,
 *         flingBehavior = null
 *     ).nestedScroll(connection)
 * )
 * ```
 *
 */
@Composable
fun rememberSnappingScrollConnection(
    snapPoints: SnapPoints,
    scrollState: ScrollState
): NestedScrollConnection {
    // Rebuilt only when snapPoints changes.
    return remember(snapPoints) {
        object : NestedScrollConnection {
            override suspend fun onPreFling(available: Velocity): Velocity {
                val currentScroll = scrollState.value.toFloat()
                // At or past snap2 the header is fully collapsed. Returning Velocity.Zero consumes
                // nothing, so the normal fling proceeds.
                val isInSnapRange = currentScroll in 0f..<snapPoints.snap2
                if (!isInSnapRange) {
                    return Velocity.Zero
                }

                val snapPointsList = snapPoints.asList
                // On an exact tie, minByOrNull keeps the earlier, lower snap point.
                val nearestSnap = snapPointsList.minByOrNull { abs(it - currentScroll) } ?: 0f
                val nearestIndex = snapPointsList.indexOf(nearestSnap)

                val targetIndex = when {
                    // Negative y velocity scrolls content forward, toward snap2. The index is
                    // clamped, so a fast fling never passes either end of the list.
                    available.y < -FLING_VELOCITY_THRESHOLD -> minOf(nearestIndex + 1, snapPointsList.lastIndex)
                    available.y > FLING_VELOCITY_THRESHOLD -> maxOf(nearestIndex - 1, 0)
                    else -> nearestIndex
                }

                val nextSnap = snapPointsList[targetIndex]
                // animateScrollTo takes an Int, so nextSnap is truncated (105.77 becomes 105). The
                // half-pixel tolerance skips animating to a position already reached.
                val shouldSnap = kotlin.math.abs(currentScroll - nextSnap) > 0.5f

                return if (shouldSnap) {
                    scrollState.animateScrollTo(nextSnap.toInt())
                    // Returning all the available velocity consumes the fling, so no default fling
                    // runs after the snap animation.
                    available
                } else {
                    Velocity.Zero
                }
            }
        }
    }
}
