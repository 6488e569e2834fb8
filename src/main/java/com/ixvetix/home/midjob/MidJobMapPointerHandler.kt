/*
 * Pointer input handler for the map that runs the tap tracker once per gesture. Every gesture
 * writes the same shared flag: true on press, and false on release or cancel.
 */
package com.ixvetix.home.midjob

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class MidJobMapPointerHandler(private val userInteractsWithMap: MutableState<Boolean>) : PointerInputEventHandler {
    private val tapTracker = MidJobMapTapTracker(userInteractsWithMap)
    
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            with(tapTracker) { trackTap() }
        }
    }
}
