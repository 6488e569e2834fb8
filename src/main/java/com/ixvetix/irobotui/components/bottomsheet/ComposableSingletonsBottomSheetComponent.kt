/*
 * Holds ready-made composable lambdas in one object so callers can pass them as fixed sheet or row
 * content. The row lambda and two of the sheet lambdas draw nothing. The third fills the width
 * with a white box and lists the current sheet size, followed by ten numbered text lines.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.text.StyledText

internal object ComposableSingletonsBottomSheetComponent {
  val lambda1074078406: @Composable RowScope.() -> Unit = {}

  val lambda325602795: @Composable BoxScope.(size: SheetSize, flag: MutableState<Boolean>) -> Unit =
    { _: SheetSize, _: MutableState<Boolean> -> }

  val lambda1039013950: @Composable BoxScope.(size: SheetSize, flag: MutableState<Boolean>) -> Unit =
    { _: SheetSize, _: MutableState<Boolean> -> }

  /**
   * Only size is read, through the string template's toString on the first line; the flag state is
   * never read or changed here.
   */
  val lambda1583744625: @Composable BoxScope.(size: SheetSize, flag: MutableState<Boolean>) -> Unit =
    { size: SheetSize, flag: MutableState<Boolean> ->
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .background(Color.White),
        contentAlignment = Alignment.TopStart
      ) {
        Column(
          modifier = Modifier.padding(start = 16.dp, top = 32.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          StyledText(text = "Current size is $size", textStyle = MaterialTheme.typography.labelLarge)
          // index runs from 0 to 9, so the lines Text 0 through Text 9 follow the size line.
          repeat(10) { index ->
            StyledText(
              text = "Text $index",
              textStyle = MaterialTheme.typography.labelLarge
            )
          }
        }
      }
    }
}
