/*
 * Sets the current map's orientation through the metadata editor; the returned metadata is stored
 * only if the edit succeeds.
 */
package com.ixvetix.home.mapEdit.models

/**
 * @see MapEditAggregateModel#setMapOrientation
 */
internal class MapEditAggregateModelSetMapOrientation(
    private val model: MapEditAggregateModel,
    private val orientation: Double
) {
    suspend operator fun invoke() = model.setMapMetadata(
        model.mapRepository.editing.metadata.setMapOrientation(model.mapId, orientation).getOrThrow()
    )
}
