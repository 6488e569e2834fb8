/*
 * Shows a dismissible success toast whose visibility is driven entirely by a caller-owned
 * MutableState flag. Setting the flag true starts a keyed effect that clears it after the dismiss
 * delay, while pressing or cancelling the toast clears it at once. Every path hides the toast by
 * writing false to that same flag, and the fade-out animation follows. Because the effect is keyed
 * on the flag's value, each change cancels any pending timer, and a later true starts a fresh
 * full-length wait.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.errorHandling.Toast
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.errorHandling.ToastView
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

import kotlinx.coroutines.delay

private fun log(message: String) {
    Log.getGlobalLogger().d("AutomationsCreatedToast", message)
}

/**
 * Delay in milliseconds after which the toast is dismissed automatically.
 */
const val AUTOMATION_CREATED_TOAST_DISMISS_DELAY = 7000L

/**
 * A success toast that hides itself after [AUTOMATION_CREATED_TOAST_DISMISS_DELAY]
 * and runs [action] when pressed.
 */
@Composable
fun AutomationsCreatedToast(
    visible: MutableState<Boolean>,
    action: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the current value, so a press or cancel that writes false cancels this coroutine
    // mid-delay instead of letting a stale timer run; showing the toast again restarts the full
    // 7000 ms count.
    LaunchedEffect(visible.value) {
        if (visible.value) {
            // Dismiss after a delay.
            delay(AUTOMATION_CREATED_TOAST_DISMISS_DELAY)
            log("dismissed after delay.")
            visible.value = false
        }
    }

    AnimatedVisibility(
        visible = visible.value,
        // Draw above sibling content.
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Sizes.Spacing.L)
            .zIndex(1f),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        log("Show toast")
        // Pressing the toast hides it before invoking the caller's action, so the action already
        // sees the flag as false.
        val toast = Toast(
            type = ToastStyle.SUCCESS,
            title = StringResource.Id(R.string.automation_created).text(),
            action = {
                log("AutomationCreated toast pressed.")
                visible.value = false
                action.invoke()
            }
        )
        ToastView(
            toast = toast,
            modifier = Modifier,
            onCancelTapped = {
                log("AutomationCreated toast cancelled.")
                visible.value = false
            }
        )
    }
}
