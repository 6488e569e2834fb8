package com.ixvetix.home.mapEdit.models

import kotlinx.coroutines.flow.update

/**
 * Deletes the edited map and clears the locally held map state.
 */
suspend fun MapEditAggregateModel.delete() {
    // A failed delete throws here, so local state is cleared only after success.
    mapRepository.management.delete(mapId).getOrThrow()
    if (assetId.isNotBlank()) onMapDeleted(assetId)
    // Reset the metadata flag and clear the map and its metadata
    _mapMetadataProviding.update { it.copy(false) }
    setMap(null)
    setMapMetadata(null)
}
