/*
 * Holds two fixed composable lambdas with a RowScope receiver. Each draws one label from string
 * resources in black with FontWeight.Black. They take no parameters, so one instance of each can
 * be shared by every caller.
 */
package com.ixvetix.home.views.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.ixvetix.home.R

@StabilityInferred(parameters = 0)
object ComposableSingletonsConfirmDialog {
  internal val `lambda-1431505484`: @Composable() (RowScope.() -> Unit) = @Composable() {
    // stringResource reads the string at composition, so the label follows the current locale.
    Text(text = stringResource(id = R.string.cancel), color = Color.Black, fontWeight =
        FontWeight.Black)
  }

  /**
   * Styled the same as the cancel label; only the string resource differs.
   */
  internal val `lambda-1282032291`: @Composable() (RowScope.() -> Unit) = @Composable() {
    Text(text = stringResource(id = R.string.skip_alert_button_text), color = Color.Black,
        fontWeight = FontWeight.Black)
  }
}
