/*
 * Draws the room label at a lazy-list index and marks it selected when its titleId matches the
 * current selection.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvetix.home.mapEdit.models.RoomLabelModel

internal class RoomLabelItemContent(
  private val items: List<RoomLabelModel>,
  private val selected: RoomLabelModel?,
  private val onSelect: (RoomLabelModel) -> Unit,
  private val onEditableLabelClick: () -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // An index outside items throws IndexOutOfBoundsException.
    val item = items[index]
    // Selection is matched by titleId alone, so every item that shares that id shows as selected.
    RoomLabelItem(
      label = item,
      isSelected = selected?.titleId == item.titleId,
      onSelect = onSelect,
      onEditableLabelClick = onEditableLabelClick,
    )
  }
}
