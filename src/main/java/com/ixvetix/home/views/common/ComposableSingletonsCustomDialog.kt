/*
 * Keeps two parameterless RowScope composable lambdas that draw the hard-coded English labels
 * Cancel and Ok, each with 5 dp padding above and below. Because the texts are literals, they stay
 * the same in every locale.
 */
package com.ixvetix.home.views.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@StabilityInferred(parameters = 0)
object ComposableSingletonsCustomDialog {
  internal val lambda1507366142: @Composable() (RowScope.() -> Unit) = @Composable() {
    // Color is left unset, so this Text takes its color from the surrounding Material 3 text style
    // or content color.
    Text(text = "Cancel", modifier = Modifier.padding(top = 5.dp, bottom = 5.dp), fontWeight =
        FontWeight.Bold)
  }

  internal val `lambda-48690393`: @Composable() (RowScope.() -> Unit) = @Composable() {
    // The explicit black color and ExtraBold weight set Ok apart from the Bold, theme-colored
    // Cancel label.
    Text(text = "Ok", modifier = Modifier.padding(top = 5.dp, bottom = 5.dp), color = Color.Black,
        fontWeight = FontWeight.ExtraBold)
  }
}
