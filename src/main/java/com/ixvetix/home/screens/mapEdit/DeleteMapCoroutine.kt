/*
 * Deletes a map by suspending on the editing model's delete call.
 */
package com.ixvetix.home.screens.mapEdit

import com.ixvetix.home.mapEdit.models.MapMetadataEditing

internal suspend fun deleteMapCoroutine(mapMetadataEditing: MapMetadataEditing) {
    mapMetadataEditing.delete()
}
