package com.ixvetix.home.screens.mapEdit.carpets

import com.ixvetix.home.mapEdit.models.MapCarpetsEditing

/**
 * With a null id this does nothing and never calls mapEditing.
 */
internal suspend fun deleteCarpetIfSet(
    carpetId: String?,
    mapEditing: MapCarpetsEditing,
) {
    // Only delete the carpet if the id is set.
    if (carpetId != null) {
        mapEditing.deleteCarpet(carpetId)
    }
}
