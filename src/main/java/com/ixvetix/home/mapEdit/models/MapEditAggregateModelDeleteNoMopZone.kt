/*
 * Deletes one no-mop zone by id and stores the returned map; a failure throws first.
 */
package com.ixvetix.home.mapEdit.models

suspend fun MapEditAggregateModel.deleteNoMopZone(id: String){
    val map =mapEditing.deleteNoMopZone(mapId,id).getOrThrow()
    setMap(map)
}
