/*
 * Holds two shared composable lambdas that each show a map edit conflict text in the theme's
 * labelLarge style. One is the prompt to choose and the other is the description. Both pass a
 * resource id wrapped in StringResource.Id to StyledText instead of an already resolved string.
 */
package com.ixvetix.home.screens.mapEdit

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource

/**
 * This class is never meant to be instantiated. Its sole purpose is to group
 * together compose lambda expressions.
 */
@Suppress("ClassName", "FunctionName")
internal object `ComposableSingletons$DestinationSelectionDialogKt` {
  /**
   * Being an object val, this lambda is one instance that every reference shares; it shows the
   * conflict-choose string.
   */
  internal val `lambda$267729346`: @Composable () -> Unit =
      @Composable {
        StyledText(
            StringResource.Id(
                R.string.map_edit_conflict_choose
            ),
            style = MaterialTheme.typography.labelLarge
        )
      }

  /**
   * Same shape as the previous lambda, showing the conflict description; MaterialTheme typography
   * makes its style follow the current theme.
   */
  internal val `lambda$277499907`: @Composable () -> Unit =
      @Composable {
        StyledText(
            StringResource.Id(
                R.string.map_edit_conflict_description
            ),
            style = MaterialTheme.typography.labelLarge
        )
      }
}
