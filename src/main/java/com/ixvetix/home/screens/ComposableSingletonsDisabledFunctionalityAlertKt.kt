/*
 * Shows a contextual alert bottom sheet that always comes back after being dismissed; the dismiss
 * callback and the effect share one remembered Boolean.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.ixvetix.home.sharedresources.R
import kotlinx.coroutines.delay

public object `ComposableSingletons$DisabledFunctionalityAlertKt` {
  internal var `lambda$488215177`: @Composable () -> Unit = {
    val state: MutableState<Boolean> = remember { mutableStateOf(true) }
    // Shows the alert again one second after it has been dismissed.
    LaunchedEffect(state.value) {
      // The effect restarts whenever the flag changes, so while it is true nothing happens.
      if (!state.value) {
        delay(1000)
        state.value = true
      }
    }
    ContextualAlertBottomSheet(state, "Ready to clean? Make sure Mini is on the floor and ready to roll",
        R.drawable.create_map_place_robot_on_floor) {
      // Setting false here re-keys the effect above, which starts the one-second timer.
      state.value = false
    }
  }
}
