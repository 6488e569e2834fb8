/*
 * Fixed composable content for the robot health screen: two row-scoped labels, an error text, a
 * titled top bar and a spacer for lazy list items. Texts are read from string resources at
 * composition time.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ixvetix.home.navigation.TopFloatingBar
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource

object `ComposableSingletons$RobotHealthScreenKt` {
  /**
   * The RowScope receiver is unused, so this label can fill any row slot.
   */
  internal val `lambda$1786447239`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = com.ixvetix.home.R.string.ok), modifier = Modifier)
  }

  internal val `lambda$-779428353`: @Composable () -> Unit = {
    Text(text = stringResource(id = com.ixvetix.home.R.string.robot_health_error), modifier
        = Modifier)
  }

  internal val `lambda$-606425312`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = com.ixvetix.home.R.string.robot_health_reset_btn),
        modifier = Modifier)
  }

  /**
   * Chained padding gives L spacing above and at both sides, none below. The title is passed as a
   * resource id for the bar to resolve.
   */
  internal val `lambda$-290738800`: @Composable LazyItemScope.() -> Unit = {
    TopFloatingBar(modifier = Modifier.padding(top = Sizes.Spacing.L).padding(horizontal =
        Sizes.Spacing.L), title = StringResource.Id(id =
        com.ixvetix.home.R.string.robot_health))
  }

  /**
   * Adds an S-sized vertical gap as its own list item.
   */
  internal val `lambda$1055657991`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(height = Sizes.Spacing.S))
  }
}
