/*
 * Sets the loading flag, then asks the editing model to delete the furniture by its id; nothing
 * here clears the flag.
 */
package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.runtime.MutableState

import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.MapFurnitureEditing

internal suspend fun deleteSelectedFurniture(
    editing: MapFurnitureEditing,
    furnitureModel: FurnitureModel,
    isLoading: MutableState<Boolean>,
) {
    isLoading.value = true
    editing.deleteFurniture(furnitureModel.id)
}
