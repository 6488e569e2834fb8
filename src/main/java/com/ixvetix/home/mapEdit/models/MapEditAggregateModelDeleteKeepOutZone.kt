/*
 * Deletes one keep-out zone by id and stores the returned map; a failure throws first.
 */
package com.ixvetix.home.mapEdit.models

suspend fun MapEditAggregateModel.deleteKeepOutZone(id: String){
    val map =mapEditing.deleteKeepOutZone(mapId,id).getOrThrow()
    setMap(map)
}
