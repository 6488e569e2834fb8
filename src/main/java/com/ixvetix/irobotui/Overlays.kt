/*
 * Keeps two global Compose state lists that FullscreenOverlay draws from. The first holds
 * fullscreen windows, which FullscreenWindow adds while its attached state is true and removes
 * when that state turns false or it leaves composition. The second is a back stack filled by
 * showOverlay, of which only the top entry is drawn; once that entry reports it is not visible, it
 * is popped after 300 ms and its onRemoved callback runs. Screen-level values captured when a
 * window is added are restored around its content when it is drawn, but only if both hooks are
 * set.
 */
package com.ixvetix.irobotui

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Captures screen-level values so they can be restored later while rendering fullscreen window
 * content that was created from that screen.
 */
var screenLocalsCapture: (@Composable () -> Pair<Any, Any>)? = null

/**
 * Restores captured screen-level values around fullscreen window content.
 */
var screenLocalsProvider: (@Composable (Pair<Any, Any>, @Composable () -> Unit) -> Unit)? = null

private const val LOG_TAG = "Compose Overlays"

internal val fullscreenWindows = mutableStateListOf<FullscreenWindowEntry>()

private val overlaysBackStack = mutableStateListOf<OverlayStackEntry>()

@Composable
fun FullscreenWindow(
    attached: State<Boolean>,
    content: @Composable () -> Unit,
) {
    // The captured pair is a remember key, so a different pair produces a new entry object instead
    // of reusing the old one.
    val screenLocals = screenLocalsCapture?.invoke()
    val fullscreenWindowEntry =
        remember(content, screenLocals) { FullscreenWindowEntry(content, screenLocals) }
    // The collector below is keyed only on attached and keeps running across recompositions, so it
    // reads the latest entry through this state rather than the entry captured at launch.
    val currentFullscreenWindowEntry = rememberUpdatedState(fullscreenWindowEntry)
    if (attached.value) {
        // Adding happens during composition, so this check stops each recomposition while attached
        // from appending the same entry again.
        if (fullscreenWindows.contains(fullscreenWindowEntry)) {
            Log.d(
                LOG_TAG,
                "Fullscreen window is already attached: $content",
            )
        } else {
            Log.d(
                LOG_TAG,
                "Adding fullscreen window, curr stack size: ${fullscreenWindows.size}, $content",
            )
            fullscreenWindows.add(fullscreenWindowEntry)
        }
    }

    LaunchedEffect(attached) {
        // snapshotFlow emits the current value first, so a window that starts detached asks to
        // remove an entry that is not in the list, and that call has no effect.
        snapshotFlow { attached.value }.collect { isAttached ->
            if (!isAttached) {
                Log.d(
                    LOG_TAG,
                    "Removing fullscreen window, curr stack size: ${fullscreenWindows.size}, content: $content $fullscreenWindows",
                )
                fullscreenWindows.remove(currentFullscreenWindowEntry.value)
            }
        }
    }

    DisposableEffect(content) {
        onDispose {
            Log.d(
                LOG_TAG,
                "Removing fullscreen window, curr stack size: ${fullscreenWindows.size}, content: $content $fullscreenWindows",
            )
            // Removes the entry captured when this effect started, because the effect restarts
            // only when content changes.
            fullscreenWindows.remove(fullscreenWindowEntry)
        }
    }
}

@Composable
fun FullscreenOverlay() {
    OverlaysStack()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .testId("FullscreenOverlay"),
        contentAlignment = Alignment.TopStart,
    ) {
        // List order is draw order inside the Box, so a window added later is drawn above earlier
        // ones.
        fullscreenWindows.forEach {
            // Keying by the content lambda keeps each window's composition state with its own
            // entry when an earlier entry is removed.
            key(it.content) {
                Log.d(LOG_TAG, "Fullscreen window in stack: ${it.content}")
                val screenLocals = it.capturedValues
                // Copying the top-level var into a local lets the null check below smart-cast it.
                val screenLocalsProvider = screenLocalsProvider
                if (screenLocals != null && screenLocalsProvider != null) {
                    screenLocalsProvider(screenLocals) { it.content() }
                } else {
                    it.content()
                }
            }
        }
    }
}

@Composable
private fun OverlaysStack() {
    // Only the last entry is composed; entries below it hold no composition until they become the
    // top again.
    val top = overlaysBackStack.lastOrNull()
    Log.d(LOG_TAG, "Overlays stack (${overlaysBackStack.size}): $overlaysBackStack")

    if (top != null) {
        val topOverlayKey = top.key
        val topOverlayVisibility = top.visibilityState.value
        Log.d(LOG_TAG, "Top overlay recomposed $topOverlayKey")

        // This effect relaunches when the top key or its visibility value changes, which cancels
        // any pending delayed removal.
        LaunchedEffect(
            topOverlayKey,
            topOverlayVisibility?.value,
        ) {
            Log.d(
                LOG_TAG,
                "Top overlay visibility change: $topOverlayKey $topOverlayVisibility",
            )
            // A null visibility state leaves the overlay on the stack indefinitely.
            if (topOverlayVisibility == null) {
                return@LaunchedEffect
            }

            val isVisible = topOverlayVisibility.value
            if (isVisible) {
                return@LaunchedEffect
            }

            // If the overlay becomes visible again or another overlay is pushed within 300 ms,
            // this coroutine is cancelled and nothing is removed.
            delay(300.milliseconds)
            Log.d(
                LOG_TAG,
                "Removing overlay $topOverlayKey, curr stack size: ${overlaysBackStack.size}",
            )
            overlaysBackStack.remove(top)
            top.onRemoved()
        }

        key(topOverlayKey) {
            Log.d(LOG_TAG, "Rendering overlay $topOverlayKey")
            top.content(top)
        }
    } else {
        Log.d(LOG_TAG, "No overlays to render")
    }
}

fun showOverlay(key: Any, onRemoved: () -> Unit, content: @Composable (ComposeOverlayVisibilityTracker) -> Unit) {
    Log.d(LOG_TAG, "Adding overlay $key, curr stack size: ${overlaysBackStack.size}")
    // Only the top is compared. With a stack of [A, B], calling showOverlay(A) gives [A, B, A].
    synchronized(overlaysBackStack) {
        val curr = overlaysBackStack.lastOrNull()
        if (curr?.key == key) {
            Log.d(LOG_TAG, "Overlay $key is already on top: $overlaysBackStack")
            return
        }

        overlaysBackStack.add(
            OverlayStackEntry(
                key = key,
                content = content,
                onRemoved = onRemoved,
            )
        )
    }
}
