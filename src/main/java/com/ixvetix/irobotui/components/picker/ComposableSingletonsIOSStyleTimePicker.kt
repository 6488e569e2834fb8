/*
 * Holds a composable lambda that shows an IOSStyleTimePicker on a white rounded card, starting at
 * 9:41 with literal AM and PM labels.
 */
package com.ixvetix.irobotui.components.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource

/**
 * Jetpack Compose internal ComposableSingletons class
 */
internal object ComposableSingletonsIOSStyleTimePicker {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    // Nothing here writes to this remembered pair, so the picker always gets 9 and 41 as its start
    // values.
    val time = remember { mutableStateOf(Pair(9, 41)) }

    // Padding before the background spaces the card from its surroundings, and padding after it
    // insets the picker inside the card.
    IOSStyleTimePicker(
      modifier = Modifier
        .padding(Sizes.Spacing.m)
        .background(color = Color.White, shape = RoundedCornerShape(Sizes.Spacing.s))
        .padding(horizontal = Sizes.Spacing.m),
      initialHour = time.value.first,
      initialMinute = time.value.second,
      amText = StringResource.Value("AM"),
      pmText = StringResource.Value("PM"),
    )
  }
}
