/*
 * Keeps one sample composable that draws ButtonSheet 327 dp wide with two buttons, each labelled
 * "Label" and showing the same bell icon.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R

internal object ComposableSingletonsButtonSheet {
  /**
   * Both button actions are empty lambdas, so taps do nothing.
   */
  val lambda815796064: @Composable () -> Unit = {
    ButtonSheet(
      modifier = Modifier.width(327.dp),
      primaryButtonLabel = "Label",
      primaryButtonAction = {},
      primaryIcon = R.drawable.ic_notifications_bell,
      secondaryButtonLabel = "Label",
      secondaryButtonAction = {},
      secondaryIcon = R.drawable.ic_notifications_bell
    )
  }
}
