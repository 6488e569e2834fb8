/*
 * Decides, for each nested scroll and fling, whether the bottom sheet or its inner scrollable
 * content gets the movement. onPreScroll picks a ScrollState for each event. While the sheet
 * height animates it is BottomSheetAnimating, and non-drag sources keep the previous state. When
 * the sheet is fully open and the content is not pushing past an edge, the content scrolls.
 * Otherwise the sheet resizes and consumes the offset. onPostScroll and onPostFling feed deltas
 * into a HitEdgeClassifier whose position gates later decisions, and the state left by scrolling
 * steers onPreFling and onPostFling, which settles the sheet and resets to Idle.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.components.bottomsheet.HitEdgeClassifier.NestedPosition.AT_BOTTOM
import com.ixvetix.irobotui.components.bottomsheet.HitEdgeClassifier.NestedPosition.AT_TOP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.util.Log

class BottomSheetNestedScrollConnection(
    private val density: Density,
    private val scope: CoroutineScope,
    private val sheetSizes: BottomSheetSizes,
    private val isBottomSheetSticky: Boolean,
    private val hideBottomSheet: () -> Unit
) : NestedScrollConnection {

    /**
     * Deltas within ±eps count as no movement, so tiny jitter never yields a direction.
     */
    private val eps = .00001f
    /**
     * Shared across callbacks: written in onPreScroll, read in onPreFling and flingBottomSheet,
     * reset in onPostFling.
     */
    private var currentState: ScrollState = ScrollState.Idle
    private val nestedPosition = HitEdgeClassifier(eps, 3)

    private fun isSheetAnimating() = sheetSizes.animatedHeightDp.isRunning
    /**
     * Only user-driven deltas re-decide the target; fling-driven scrolling keeps the state chosen
     * during the drag.
     */
    private val NestedScrollSource.isDrag
        get() =
            this == NestedScrollSource.Drag || this == NestedScrollSource.UserInput

    private fun getDirection(available: Offset) = available.y.getDirection()
    /**
     * Negative y means Up: -3f gives Up, 4f gives Down, 0.000001f gives Idle.
     */
    private fun Float.getDirection() = if (this < -eps) {
        Direction.Up
    } else {
        if (this > eps) {
            Direction.Down
        } else {
            Direction.Idle
        }
    }

    private fun fullscreen() = sheetSizes.isOpenedToTheMax()

    /**
     * Content gets the drag only at full height and not when dragging Down while AT_TOP, Up while
     * AT_BOTTOM, or with a zero delta while AT_TOP. Example: full height, AT_TOP, y = 5f gives
     * Down, so the result is false and the sheet moves.
     */
    private fun canNestedScroll(available: Offset): Boolean =
        fullscreen() &&
            (nestedPosition.position != AT_TOP || !getDirection(available).isDown) &&
            (nestedPosition.position != AT_BOTTOM || !getDirection(available).isUp) &&
            (nestedPosition.position != AT_TOP || available.y != 0f)

    enum class ScrollTarget {
        BottomSheet,
        NestedContent,
    }

    /**
     * Returning the whole offset as consumed leaves nothing for the content; Offset.Zero leaves
     * all of it to the content.
     */
    private fun useOffset(target: ScrollTarget, available: Offset): Offset = when (target) {
        ScrollTarget.BottomSheet -> available
        ScrollTarget.NestedContent -> Offset.Zero
    }

    private fun useVelocity(target: ScrollTarget, available: Velocity): Velocity = when (target) {
        ScrollTarget.BottomSheet -> available
        ScrollTarget.NestedContent -> Velocity.Zero
    }

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        "1: onPreScroll - currentState=$currentState, nestedPosition=$nestedPosition, available=$available, dir=${getDirection(available)} source=$source fs=${fullscreen()}".invoke()
        currentState = when {
            isSheetAnimating() -> {
                ScrollState.BottomSheetAnimating
            }

            !source.isDrag -> {
                // keep
                currentState
            }

            canNestedScroll(available) -> {
                ScrollState.NestedScrollDraggingByUser(getDirection(available), available.y)
            }

            else -> {
                ScrollState.BottomSheetDraggingByUser(getDirection(available))
            }
        }
        "1: resolved state to ${currentState}".invoke()
        val target =
            if (currentState is ScrollState.BottomSheetDraggingByUser) {
                // A zero delta while AT_TOP is replaced by a fixed 10.dp step. Any other delta is
                // converted from px, so 30f px at density 3 gives 10.dp.
                val dp = if (available.y == 0f && nestedPosition.position==AT_TOP) {
                    10.dp
                } else {
                    with(density) { available.y.toDp() }
                }
                // The resize is launched rather than awaited, so the consumed offset is returned
                // at once.
                scope.launch {
                    sheetSizes.onDrag(dp.value, isBottomSheetSticky)
                }
                "1: b".invoke()
                ScrollTarget.BottomSheet
            } else {
                "1: c".invoke()
                ScrollTarget.NestedContent
            }
        "1: resolved scroll to ${target}".invoke()
        return useOffset(target, available)
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        "2: onPostScroll - currentState=$currentState, nestedPosition=$nestedPosition, consumed=$consumed, available=$available, , dir=${getDirection(available)} dirs=${currentState.direction} source=$source".invoke()
        // Records how much y the content took versus left over; nothing extra is consumed here.
        nestedPosition.hit(consumed = consumed.y, available = available.y)
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        "3: onPreFling - currentState=$currentState, nestedPosition=$nestedPosition, available=$available".invoke()
        val target =
            if (currentState is ScrollState.BottomSheetDraggingByUser) {
                ScrollTarget.BottomSheet
            } else {
                // Any state other than sheet dragging becomes a content fling that keeps the last
                // direction.
                currentState = ScrollState.NestedScrollFlinging(currentState.direction)
                ScrollTarget.NestedContent
            }
        "3: resolved fling to ${target}".invoke()
        return useVelocity(target, available)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        "4: onPostFling - currentState=$currentState, nestedPosition=$nestedPosition, consumed=$consumed, available=$available".invoke()
        // flingBottomSheet must run before the reset to Idle, because it reads currentState to
        // decide whether to settle the sheet.
        nestedPosition.hit(consumed = consumed.y, available = available.y)
        nestedPosition.finishScrolling()
        flingBottomSheet()
        currentState = ScrollState.Idle
        return Velocity.Zero
    }

    private suspend fun flingBottomSheet() {
        // Only a drag that moved the sheet is settled.
        if (currentState !is ScrollState.BottomSheetDraggingByUser) return
        val toUp = currentState.direction.isUp
        sheetSizes.endDrag(toUp, isBottomSheetSticky)
        // Hiding happens only for a non-sticky sheet released downward that isToClose reports as
        // far enough down.
        if (!isBottomSheetSticky && !toUp && sheetSizes.isToClose()) {
            hideBottomSheet()
        }
    }

}

private inline fun logNestedScroll(msg: String) = Log.d("BottomSheetNestedScroll", msg)

// Debug messages are built at the call site but discarded here.
internal fun String.invoke() {
}
