/*
 * Deletes one clean zone by id and stores the returned map; a failure throws first.
 */
package com.ixvetix.home.mapEdit.models

suspend fun MapEditAggregateModel.deleteCleanZone(id: String){
    val map =mapEditing.deleteCleanZone(mapId,id).getOrThrow()
    setMap(map)
}
