package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * Sample add form with every callback a no-op and the Add button disabled.
 */
@Composable
@Suppress("unused")
fun FurnitureAddViewDefault() {
    FurnitureAddViewContent(
        furnitureItemName = "RoboCop",
        categoryName = "Robo Chair",
        onFurnitureImageClick = {
        },
        onCategoryClick = {
        },
        onAddClick = {
        },
        addButtonEnabled = false,
        modifier = Modifier.padding(Sizes.Spacing.l)
    )
}

/**
 * Differs from the default sample only in addButtonEnabled, so the two show both Add button
 * states.
 */
@Composable
@Suppress("unused")
fun FurnitureAddViewChecked() {
    FurnitureAddViewContent(
        furnitureItemName = "RoboCop",
        categoryName = "Robo Chair",
        onFurnitureImageClick = {
        },
        onCategoryClick = {
        },
        onAddClick = {
        },
        addButtonEnabled = true,
        modifier = Modifier.padding(Sizes.Spacing.l)
    )
}
