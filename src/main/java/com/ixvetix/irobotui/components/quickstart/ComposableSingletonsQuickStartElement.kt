/*
 * Builds sample quick start cards from fixed titles, subtitles and types, each a QuickStartElement
 * padded by Sizes.Spacing.s. Single-card lambdas are grouped into three horizontal LazyRows, and
 * quickStartColumn stacks those rows as items of one LazyColumn. The rows reuse the item lambdas
 * by reference, so changing an item lambda changes the row that shows it. standardPreview stands
 * apart and renders one card outside any list.
 */
package com.ixvetix.irobotui.components.quickstart

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource

// Sample quick start elements laid out in rows for previews.
object ComposableSingletonsQuickStartElement {
  /**
   * Destructures each pair into text and type, giving a "Light" card of type mopOnly and a
   * "Standard" card of type vacuumOnly, both with the subtitle "All Rooms". The list order sets
   * their left-to-right order.
   */
  internal val lightAndStandardRow: @Composable (LazyItemScope.() -> Unit) =
      @Composable {
        LazyRow {
          for ((text, type) in listOf("Light" to QuickStartType.mopOnly, "Standard" to
              QuickStartType.vacuumOnly)) {
            // One item is added per loop pass, so adding a pair to the list above adds a card to
            // this row.
            item {
              QuickStartElement(
                data =
                    QuickStartData(
                        type = type,
                        title = StringResource.Value(text),
                        subtitle = StringResource.Value("All Rooms"),
                    ),
                modifier = Modifier.padding(Sizes.Spacing.s),
              )
            }
          }
        }
      }

  /**
   * Typed as a LazyItemScope lambda, like deepItem, so customAndDeepRow can pass it straight to
   * item(content = ...).
   */
  internal val customItem: @Composable (LazyItemScope.() -> Unit) =
      @Composable {
        QuickStartElement(
          data =
              QuickStartData(
                  type = QuickStartType.customDefined,
                  title = StringResource.Value("Custom"),
                  subtitle = StringResource.Value("4 rooms"),
              ),
          modifier = Modifier.padding(Sizes.Spacing.s),
        )
      }

  internal val deepItem: @Composable (LazyItemScope.() -> Unit) =
      @Composable {
        QuickStartElement(
          data =
              QuickStartData(
                  type = QuickStartType.vacAndMop,
                  title = StringResource.Value("Deep"),
                  subtitle = StringResource.Value("1 Zone"),
              ),
          modifier = Modifier.padding(Sizes.Spacing.s),
        )
      }

  internal val customAndDeepRow: @Composable (LazyItemScope.() -> Unit) =
      @Composable {
        LazyRow {
          item(content = customItem)
          item(content = deepItem)
        }
      }

  /**
   * Passes StringResource.None instead of a text subtitle, as smartCleanItem and addNewItem below
   * also do.
   */
  internal val spotCleanItem: @Composable (LazyItemScope.() -> Unit) =
      @Composable {
        QuickStartElement(
          data =
              QuickStartData(
                  type = QuickStartType.spotClean,
                  title = StringResource.Value("Spot Clean"),
                  subtitle = StringResource.None,
              ),
          modifier = Modifier.padding(Sizes.Spacing.s),
        )
      }

  internal val smartCleanItem: @Composable (LazyItemScope.() -> Unit) =
      @Composable {
        QuickStartElement(
          data =
              QuickStartData(
                  type = QuickStartType.recommendation,
                  title = StringResource.Value("Smart Clean"),
                  subtitle = StringResource.None,
              ),
          modifier = Modifier.padding(Sizes.Spacing.s),
        )
      }

  internal val addNewItem: @Composable (LazyItemScope.() -> Unit) =
      @Composable {
        QuickStartElement(
          data =
              QuickStartData(
                  type = QuickStartType.addNew,
                  title = StringResource.Value("Add new"),
                  subtitle = StringResource.None,
              ),
          modifier = Modifier.padding(Sizes.Spacing.s),
        )
      }

  /**
   * Shows the three cards without subtitle text in the order spot clean, smart clean, add new.
   */
  internal val spotSmartAddRow: @Composable (LazyItemScope.() -> Unit) =
      @Composable {
        LazyRow {
          item(content = spotCleanItem)
          item(content = smartCleanItem)
          item(content = addNewItem)
        }
      }

  /**
   * Each row lambda becomes one item of the vertical list, so the rows scroll horizontally inside
   * a vertically scrolling column.
   */
  internal val quickStartColumn: @Composable (() -> Unit) =
      @Composable {
        LazyColumn {
          item(content = lightAndStandardRow)
          item(content = customAndDeepRow)
          item(content = spotSmartAddRow)
        }
      }

  /**
   * Uses the same vacuumOnly type as the "Standard" card, but with Polish text and no surrounding
   * list.
   */
  internal val standardPreview: @Composable (() -> Unit) =
      @Composable {
        QuickStartElement(
          data =
              QuickStartData(
                  type = QuickStartType.vacuumOnly,
                  title = StringResource.Value("Standardowe"),
                  subtitle = StringResource.Value("Wszystkie pomieszczenia"),
              ),
          modifier = Modifier.padding(Sizes.Spacing.s),
        )
      }
}
