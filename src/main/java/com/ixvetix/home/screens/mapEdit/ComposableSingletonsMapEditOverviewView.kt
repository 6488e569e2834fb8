/*
 * Holds three shared composable lambdas that show localized text through StyledText. Each one
 * looks up its string with stringResource while composing, so the text follows the current
 * configuration's locale.
 */
package com.ixvetix.home.screens.mapEdit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

/**
 * This class is never meant to be instantiated. Its sole purpose is to group
 * together compose lambda expressions.
 */
@Suppress("ClassName", "FunctionName")
internal object `ComposableSingletons$MapEditOverviewViewKt` {
  /**
   * The RowScope receiver lets this lambda be passed where row content is expected; it shows the
   * delete-map option in titleS.
   */
  internal val `lambda$347083451`: @Composable RowScope.() -> Unit =
      @Composable {
        StyledText(
            stringResource(R.string.pmap_delete_map_option),
            style = StyledTypography.titleS
        )
      }

  /**
   * Uses the same row-content shape and titleS style as the delete option, showing the cancel
   * label.
   */
  internal val `lambda$-682088387`: @Composable RowScope.() -> Unit =
      @Composable {
        StyledText(
            stringResource(R.string.cancel),
            style = StyledTypography.titleS
        )
      }

  /**
   * Has no receiver and centers the delete confirmation message with TextAlign.Center in labelL.
   */
  internal val `lambda$1383478595`: @Composable () -> Unit =
      @Composable {
        StyledText(
            stringResource(R.string.delete_map_confirmation_message),
            style = StyledTypography.labelL,
            alignment = TextAlign.Center
        )
      }
}
