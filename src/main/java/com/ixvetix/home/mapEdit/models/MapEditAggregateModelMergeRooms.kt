/*
 * Merges the given rooms of the current map through the map editor and stores the map it returns.
 */
package com.ixvetix.home.mapEdit.models

/**
 * @see MapEditAggregateModel#mergeRooms
 */
internal class MapEditAggregateModelMergeRooms(
    private val model: MapEditAggregateModel,
    private val roomIds: List<String>
) {
    suspend operator fun invoke() {
        val newMap = model.mapEditing.mergeRooms(model.mapId, roomIds).getOrThrow()
        model.setMap(newMap)
    }
}
