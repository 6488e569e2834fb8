/*
 * Holds a composable lambda that shows a TimePickerRow with a "Select time" placeholder, passing
 * it remembered hour and minute state holders that both start at -1.
 */
package com.ixvetix.irobotui.components.picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

/**
 * Jetpack Compose internal ComposableSingletons class
 */
internal object ComposableSingletonsTimePickerRow {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    val hour = remember { mutableIntStateOf(-1) }

    val minute = remember { mutableIntStateOf(-1) }

    TimePickerRow(
      placeHolder = "Select time",
      hour = hour,
      minutes = minute,
    )
  }
}
