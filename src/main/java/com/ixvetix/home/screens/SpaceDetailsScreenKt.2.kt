package com.ixvetix.home.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.irobotui.components.cards.DismissBackground
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.errorHandling.Toast
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.errorHandling.ToastView

// Shows a swipe-to-dismiss schedule toast for an asset.
@Composable
fun ScheduleToast(assetName: String, time: String, onDismiss: () -> Unit, action: () -> Unit) {
    // Keep the latest onDismiss in a stable reference so LaunchedEffect isn't restarted when it changes
    val currentOnDismiss by rememberUpdatedState(onDismiss)

    // Detects swipe gestures (with 50% threshold) for dismiss functionality
    val dismissState = remember {
        // The lambda receives the total swipe distance, so on a 400px-wide box a swipe must pass
        // 200px to dismiss.
        SwipeToDismissBoxState(
            initialValue = SwipeToDismissBoxValue.Settled,
            positionalThreshold = { it * 0.5f }
        )
    }

    // Trigger onDismiss callback when swipe gesture completes
    LaunchedEffect(dismissState) {
        // snapshotFlow emits only on change, so the initial Settled value arrives once and is
        // skipped below.
        snapshotFlow { dismissState.settledValue }
            .collect { value ->
                if (value != SwipeToDismissBoxValue.Settled) {
                    // Called before the reset, so the caller sees the dismissal while the swipe
                    // has finished.
                    currentOnDismiss()
                    // Resetting to Settled lets the next swipe change settledValue again; without
                    // it the flow would not emit for later swipes and onDismiss would fire only
                    // once.
                    dismissState.snapTo(SwipeToDismissBoxValue.Settled)
                }
            }
    }

    // Add horizontal padding to create a small margin on both sides with full width
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = { DismissBackground(dismissState = dismissState) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Sizes.Spacing.L),
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = true
    ) {
        // The upcoming schedule toast uses the SCHEDULE style.
        // It is the foreground content of the swipe-to-dismiss component
        val toast = Toast(
            style = ToastStyle.SCHEDULE,
            message = stringResource(R.string.schedule_toast_title, assetName, time),
            action = {
                log("Upcoming schedule toast pressed.")
                action()
            }
        )
        // Dismiss requests from ToastView are ignored here, so only the swipe calls onDismiss.
        ToastView(
            toast = toast,
            onDismissRequest = {}
        )
    }
}
