package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * Starts on Rectangle with Save disabled and every callback a no-op, so both the shape and the
 * button state stay fixed.
 */
@Composable
@Suppress("unused")
fun FurnitureEditViewDefault() {
    FurnitureEditViewContent(
        furnitureItemName = "RoboCop",
        categoryName = "Robo Chair",
        onFurnitureImageClick = {
        },
        onCategoryClick = {
        },
        onEditClick = {
        },
        currentFurnitureShape = FurnitureShape.Rectangle,
        onShapeClick = {
        },
        onSaveClick = {
        },
        onDeleteClick = {
        },
        saveButtonEnabled = false,
        modifier = Modifier.padding(Sizes.Spacing.l),
    )
}
