/*
 * Hosts a bottom sheet as a navigation destination. Each subclass supplies its sheet arguments
 * through rememberBottomSheet. Content renders those arguments in a full-screen box and registers
 * the sheet's visibility with an overlay tracker.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixvetix.common.logging.Log
import com.ixvetix.irobotui.ComposeOverlayVisibilityTracker
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetArguments
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponentInner

import kotlinx.serialization.Serializable

/**
 * Self-contained bottom sheet destination
 */
@Serializable
sealed class BottomSheetDestination : Navigatable {

    @Composable
    fun Content(tracker : ComposeOverlayVisibilityTracker) {
        val arguments = rememberBottomSheet()
        Box(
            Modifier.fillMaxSize(),
            propagateMinConstraints = false,
            contentAlignment = Alignment.TopStart
        ) {
            // The Unit key makes the effect run once when the box enters composition, and its
            // dispose block run once when the box leaves. So trackVisibility is called only once
            // for each entry.
            DisposableEffect(Unit) {
                Log.getGlobalLogger().d("Navigatable", "bottomsheet alive ${this@BottomSheetDestination}")
                tracker.trackVisibility(arguments.isVisible)
                onDispose {
                    Log.getGlobalLogger().d("Navigatable", "bottomsheet disposed ${this@BottomSheetDestination}")
                }
            }
            BottomSheetComponentInner(args = arguments)
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    open fun onDestroy() {

    }

    @Composable
    abstract fun rememberBottomSheet(): BottomSheetArguments
}
