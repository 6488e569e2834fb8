package com.ixvetix.irobotui.components.picker

import androidx.compose.runtime.Composable

/**
 * Jetpack Compose internal ComposableSingletons class
 */
internal object ComposableSingletonsTimePickerDialog {
  /**
   * Empty content lambda: invoking it emits no UI.
   */
  val `lambda-1`: @Composable () -> Unit = @Composable {
  }
}
