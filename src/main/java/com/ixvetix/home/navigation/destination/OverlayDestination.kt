/*
 * A serializable sealed base for full-screen overlay destinations, holding each overlay's
 * visibility in a Compose state flag. Content hands that flag to a visibility tracker and then
 * draws the subclass's overlay. onDestroy sets the flag to false.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ixvetix.common.logging.Log
import com.ixvetix.irobotui.ComposeOverlayVisibilityTracker

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

private const val LOG_TAG = "Navigatable"

@Serializable
sealed class OverlayDestination : Navigatable {
    /**
     * Excluded from serialization, so a decoded instance runs the initializer and starts visible.
     */
    @Transient
    val visible: MutableState<Boolean> = mutableStateOf(true)

    @Composable
    fun Content(tracker: ComposeOverlayVisibilityTracker) {
        // Keyed on Unit, so the flag is handed over once per entry into composition, not on every
        // recomposition.
        DisposableEffect(Unit) {
            tracker.trackVisibility(visible)
            onDispose {
                Log.globalLogger.d(LOG_TAG, "overlay disposed $this")
            }
        }
        FullScreenOverlay()
    }

    fun onDestroy() {
        visible.value = false
    }

    @Composable
    abstract fun FullScreenOverlay()
}
