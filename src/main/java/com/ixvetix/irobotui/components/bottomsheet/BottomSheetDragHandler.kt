/*
 * Drives sheet resizing from vertical drags and may hide the sheet when a drag ends. The gesture
 * callbacks are not suspending, so each drag delta and the drag end are passed to
 * arguments.sheetSizes in coroutines launched on the given scope.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomSheetDragHandler(
    private val scope: CoroutineScope,
    private val arguments: BottomSheetArguments,
    private val density: Density,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Only the sign of the latest delta is kept, so a drag whose final movement is upward
        // counts as upward.
        var isDragUpwards = false
        detectVerticalDragGestures(
            onDragEnd = {
                scope.launch {
                    arguments.sheetSizes.endDrag(
                        isDragUpwards = isDragUpwards,
                        sticky = arguments.isBottomSheetSticky,
                    )
                    // The sheet closes only if it is not sticky, the last movement was downward,
                    // and isToClose() is true; this check runs after endDrag in the same
                    // coroutine.
                    val shouldBeClosed =
                        !arguments.isBottomSheetSticky && !isDragUpwards && arguments.sheetSizes.isToClose()
                    if (shouldBeClosed) {
                        log("BottomSheetComponent: hiding bottom sheet")
                        arguments.hideBottomSheet()
                    }
                }
            },
            onVerticalDrag = { _, dragAmount ->
                isDragUpwards = dragAmount < 0f
                scope.launch {
                    // dragAmount is in pixels and negative when moving up, so it is converted to
                    // dp before onDrag.
                    arguments.sheetSizes.onDrag(
                        dragUpDp = with(density) { dragAmount.toDp().value },
                        isBottomSheetSticky = arguments.isBottomSheetSticky,
                    )
                }
            },
        )
    }
}
