/*
 * Deletes the carpet with the given id for mapId and stores the returned map; a failure throws
 * before setMap.
 */
package com.ixvetix.home.mapEdit.models

suspend fun MapEditAggregateModel.deleteCarpet(id: String){
    log("Deleting carpet")
    val map= mapEditing.deleteCarpet(mapId,id).getOrThrow()
    log("Map after delete carpet contains: ${map.floorTypeInfo}")
    setMap(map)
}
