/*
 * Deletes one threshold by id and stores the returned map; a failure throws first.
 */
package com.ixvetix.home.mapEdit.models

suspend fun MapEditAggregateModel.deleteThreshold(id: String){
    val map =mapEditing.deleteThreshold(mapId,id).getOrThrow()
    setMap(map)
}
