/*
 * Deletes one furniture item by id, logging its furnitureInfo afterwards, then stores the returned
 * map.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.common.logging.Log

suspend fun MapEditAggregateModel.deleteFurniture(id: String){
    Log.getGlobalLogger().d("MapEditAggModel", "Deleting furniture with id: $id")
    // getOrThrow rethrows a failed result, so setMap is skipped and the held map stays unchanged.
    val map =mapEditing.deleteFurniture(mapId,id).getOrThrow()
    Log.getGlobalLogger().d("MapEditAggModel", "Map after deleting furniture contains: ${map.furnitureInfo}")

    setMap(map)
}
