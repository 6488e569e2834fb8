/*
 * Saves edits to the selected furniture by sending its id and type, the input handler's current
 * rotation as a Double, and a caller-supplied polygon to the editing model.
 */
package com.ixvetix.home.screens.mapEdit.furniture

import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.MapFurnitureEditing
import com.ixvetix.home.screens.util.mapEdit.FurnitureEditInputHandler
import com.ixvetix.maprenderkit.geometry.Geometry

internal suspend fun updateSelectedFurniture(
    editing: MapFurnitureEditing,
    furnitureModel: FurnitureModel,
    furnitureHandler: FurnitureEditInputHandler,
    polygon: Geometry.Polygon,
) {
    // The type comes unchanged from the existing model, and the rotation comes from the handler
    // rather than the model.
    editing.updateFurniture(
        furnitureModel.id,
        furnitureModel.type,
        furnitureHandler.rotation.toDouble(),
        polygon,
    )
}
