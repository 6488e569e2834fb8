/*
 * Deletes one virtual wall by id and stores the returned map; a failure throws first.
 */
package com.ixvetix.home.mapEdit.models

suspend fun MapEditAggregateModel.deleteVirtualWall(id: String){
    val map =mapEditing.deleteVirtualWall(mapId,id).getOrThrow()
    setMap(map)
}
