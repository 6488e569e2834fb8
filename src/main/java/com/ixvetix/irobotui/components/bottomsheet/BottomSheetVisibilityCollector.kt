/*
 * Acts only on false values: it hides the content, waits 300 ms if animateClose is set, then
 * detaches the window, so the window is never detached before that delay ends.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class BottomSheetVisibilityCollector(
    private val showBottomSheet: MutableState<Boolean>,
    private val arguments: BottomSheetArguments,
    private val attachWindow: MutableState<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) return

        showBottomSheet.value = false
        if (arguments.animateClose) delay(300L)
        attachWindow.value = false
    }
}
