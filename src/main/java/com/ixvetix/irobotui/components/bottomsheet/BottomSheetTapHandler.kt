/*
 * Hides the sheet on any tap unless the sheet is sticky. Because onTap is not suspending, the
 * sticky check and the hide run in a coroutine launched on the given scope.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomSheetTapHandler(
    private val scope: CoroutineScope,
    private val arguments: BottomSheetArguments,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = {
                scope.launch {
                    // On a sticky sheet, taps do nothing.
                    if (!arguments.isBottomSheetSticky) {
                        arguments.hideBottomSheet()
                    }
                }
            },
        )
    }
}
