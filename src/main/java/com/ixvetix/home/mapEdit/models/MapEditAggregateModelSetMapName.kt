/*
 * Renames the current map through the metadata editor and hands the returned metadata to the
 * model.
 */
package com.ixvetix.home.mapEdit.models

/**
 * @see MapEditAggregateModel#setMapName
 */
internal class MapEditAggregateModelSetMapName(
    private val model: MapEditAggregateModel,
    private val name: String
) {
    suspend operator fun invoke() = model.setMapMetadata(
        model.mapRepository.editing.metadata.setMapName(model.mapId, name).getOrThrow()
    )
}
