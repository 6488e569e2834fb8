/*
 * Declares fourteen parameterless Boolean queries, each naming one kind of map edit, so callers
 * can check an implementation for that edit; there are no defaults, so implementers must answer
 * all fourteen.
 */
package com.ixvetix.data.maps

interface MapEditCapabilities {
    fun genericEdit(): Boolean
    fun revertUserEdit(): Boolean
    fun roomTypesEdit(): Boolean
    fun mergeMultipleRooms(): Boolean
    fun renameMultipleRooms(): Boolean
    fun renameRoom(): Boolean
    fun carpetsEdit(): Boolean
    fun furnitureEdit(): Boolean
    fun petFurnitureEdit(): Boolean
    fun cleanZonesEdit(): Boolean
    fun nmzEdit(): Boolean
    fun thresholdEdit(): Boolean
    fun kozEdit(): Boolean
    fun virtualWalls(): Boolean
}
