package com.ixvetix.home.views

import androidx.compose.runtime.Composable
import com.ixvetix.home.R

/**
 * Four fixed list items cover each pairing of a present or null mission title and location title.
 * All reuse deviceId "1".
 */
@Suppress("LocalVariableName")
object `ComposableSingletons$ProductListItemKt` {
  @Suppress("ktlint:standard:property-naming")
  internal val `lambda$93296516`: @Composable() () -> Unit = @Composable {
      ProductListItem(
          ProductCardData(
              deviceId = "1",
              picture = R.drawable.ic_map_robot_600,
              title = "Rosie",
              currentMissionTitle = "Mapping...",
              locationTitle = "Kitchen"
          )
      )
  }

  @Suppress("ktlint:standard:property-naming")
  internal val `lambda$1254625236`: @Composable() () -> Unit = @Composable {
      // No mission title, location still shown.
      ProductListItem(
          ProductCardData(
              deviceId = "1",
              picture = R.drawable.ic_map_robot_600,
              title = "Mark",
              currentMissionTitle = null,
              locationTitle = "Kitchen"
          )
      )
  }

  @Suppress("ktlint:standard:property-naming")
  internal val `lambda$1075010417`: @Composable() () -> Unit = @Composable {
      // Mission title shown with no location.
      ProductListItem(
          ProductCardData(
              deviceId = "1",
              picture = R.drawable.ic_map_robot_600,
              title = "Elon",
              currentMissionTitle = "Need help...",
              locationTitle = null
          )
      )
  }

  @Suppress("ktlint:standard:property-naming")
  internal val `lambda$-2004170518`: @Composable() () -> Unit = @Composable {
      // Both optional titles null, the sparsest card.
      ProductListItem(
          ProductCardData(
              deviceId = "1",
              picture = R.drawable.ic_map_robot_600,
              title = "Tesla",
              currentMissionTitle = null,
              locationTitle = null
          )
      )
  }
}
