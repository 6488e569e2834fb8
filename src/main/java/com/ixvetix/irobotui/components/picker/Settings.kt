/*
 * Fixed sizes and value lists for the time picker wheels. Each label list is mapped from its value
 * list in order, so one index selects both a value and its label.
 */
package com.ixvetix.irobotui.components.picker

import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.ImmutableList
import com.ixvetix.irobotui.util.StringResource

internal object Settings {
  // TimePicker component dimensions
  val itemHeight = Sizes.Spacing.xl - 1.dp
  const val paddedItemCount = 3

  // TimePicker data lists
  val hoursList = (1..12).toList() // For 12-hour format
  val hoursList24 = (0..23).toList() // For 24-hour format
  val minutesList = (0..59).toList()
  /**
   * The list holds true at index 0 and false at index 1.
   */
  val amPmList = listOf(true, false) // For AM/PM picker

  // Indices of each list
  val hoursIdxs = ImmutableList.immutable(hoursList.indices.toList())
  val hours24Idxs = ImmutableList.immutable(hoursList24.indices.toList())
  val minutesIdxs = ImmutableList.immutable(minutesList.indices.toList())
  val amPmItems = ImmutableList.immutable(amPmList.indices.toList())

  val hoursLabels = ImmutableList.immutable(hoursList.map { StringResource.Value(it.toString()) })
  val hoursLabels24 = ImmutableList.immutable(hoursList24.map { StringResource.Value(it.toString()) })
  /**
   * Minutes are padded to two digits, so 5 shows as "05", while hour labels stay unpadded.
   */
  val minutesLabels =
    ImmutableList.immutable(minutesList.map { StringResource.Value(it.toString().padStart(2, '0')) })
}
