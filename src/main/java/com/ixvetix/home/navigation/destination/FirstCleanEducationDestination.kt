/*
 * Shows the first-clean education screen for the given asset as a full-screen overlay, and
 * dismissing it clears the overlay's visible state.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable

import com.ixvetix.common.logging.Log
import com.ixvetix.home.routinebuilder.FirstCleanEducationScreen

import kotlinx.serialization.Serializable

@Serializable
class FirstCleanEducationDestination(
    val assetName: String
) : OverlayDestination() {

    @Composable
    override fun FullScreenOverlay() {
        log("Compose FirstCleanEducation overlay $this")
        // Dismissing sets the same visible state that is passed to the screen as isVisible.
        val onDismiss = { visible.value = false }

        FirstCleanEducationScreen(
            hide = onDismiss,
            isVisible = visible,
            assetName = assetName,
        )
    }
}

private const val TAG = "FirstCleanEducationDestination"

private fun log(message: String) {
    Log.getGlobalLogger().d(TAG, message)
}
