/*
 * Renders one QuickStartMode per type in a top- and start-aligned column, each padded by
 * Sizes.Spacing.m. The list fixes the on-screen order: eight predefined types followed by one
 * Custom type.
 */
package com.ixvetix.irobotui.components.quickstart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixvetix.irobotui.elements.atoms.Sizes

// Every quick start type shown in one column, for previews.
object ComposableSingletonsQuickStartMode {
  internal val quickStartModeContent: @Composable (() -> Unit) =
      @Composable {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
          // Custom takes bgColor as a lambda that reads special.green.icon from its argument it,
          // plus an emoji string. The list is rebuilt each time this content runs.
          for (type in listOf(
              QuickStartType.vacuumOnly,
              QuickStartType.mopOnly,
              QuickStartType.vacAndMop,
              QuickStartType.customDefined,
              QuickStartType.recommendation,
              QuickStartType.spotClean,
              QuickStartType.addNew,
              QuickStartType.dnd,
              QuickStartType.Custom(
                  bgColor = { it.special.green.icon }, customEmoji = "\uD83D\uDE00"
              ),
          )) {
            QuickStartMode(type = type, modifier = Modifier.padding(Sizes.Spacing.m))
          }
        }
      }
}
