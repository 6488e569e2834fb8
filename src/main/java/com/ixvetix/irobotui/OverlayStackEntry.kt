/*
 * Pairs an overlay's key, composable content and removal callback with the visibility state that
 * the content reports through the tracker interface this entry implements.
 */
package com.ixvetix.irobotui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

internal data class OverlayStackEntry(
    val key: Any,
    val content: @Composable (ComposeOverlayVisibilityTracker) -> Unit,
    val onRemoved: () -> Unit
) : ComposeOverlayVisibilityTracker {
    /**
     * Stays null until the content calls trackVisibility, and being outside the constructor it is
     * left out of the data class's equals, hashCode and copy.
     */
    val visibilityState: MutableState<State<Boolean>?> = mutableStateOf<State<Boolean>?>(null)
    override fun trackVisibility(visible: State<Boolean>) {
        visibilityState.value = visible
    }
    override fun toString(): String = "$key, visible: ${visibilityState.value?.value}"
}
