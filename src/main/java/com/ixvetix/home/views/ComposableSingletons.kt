package com.ixvetix.home.views

import androidx.compose.runtime.Composable
import com.ixvetix.home.R

/**
 * Four fixed list items cover each pairing of a present or null status and location.
 * All reuse id "1".
 */
@Suppress("LocalVariableName")
object `ComposableSingletons$ProductListItemKt` {
  @Suppress("ktlint:standard:property-naming")
  internal val `lambda$93296516`: @Composable() () -> Unit = @Composable {
      ProductListItem(
          ProductCardData(
              id = "1",
              imageResId = R.drawable.ic_map_robot_600,
              name = "Rosie",
              status = "Mapping...",
              location = "Kitchen"
          )
      )
  }

  @Suppress("ktlint:standard:property-naming")
  internal val `lambda$1254625236`: @Composable() () -> Unit = @Composable {
      // No status, location still shown.
      ProductListItem(
          ProductCardData(
              id = "1",
              imageResId = R.drawable.ic_map_robot_600,
              name = "Mark",
              status = null,
              location = "Kitchen"
          )
      )
  }

  @Suppress("ktlint:standard:property-naming")
  internal val `lambda$1075010417`: @Composable() () -> Unit = @Composable {
      // Status shown with no location.
      ProductListItem(
          ProductCardData(
              id = "1",
              imageResId = R.drawable.ic_map_robot_600,
              name = "Elon",
              status = "Need help...",
              location = null
          )
      )
  }

  @Suppress("ktlint:standard:property-naming")
  internal val `lambda$-2004170518`: @Composable() () -> Unit = @Composable {
      // Status and location both null, the sparsest card.
      ProductListItem(
          ProductCardData(
              id = "1",
              imageResId = R.drawable.ic_map_robot_600,
              name = "Tesla",
              status = null,
              location = null
          )
      )
  }
}
