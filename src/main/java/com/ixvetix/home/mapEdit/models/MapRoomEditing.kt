/*
 * Declares room operations: splitting along a line, merging by ids, custom naming with an optional
 * type id, loading name suggestions and room types, and building a name validator from the
 * existing room names.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.home.screens.mapEdit.util.TextInputValidator
import com.ixvetix.maprenderkit.geometry.Geometry

interface MapRoomEditing {

    suspend fun splitRoom(roomId: String, along: Geometry.LineString)

    suspend fun mergeRooms(roomIds: List<String>)

    suspend fun setCustomRoomName(roomId: String, name: String, typeId: String?)

    suspend fun loadRoomNameSuggestions(roomId: String, currentRoomName: String)

    suspend fun loadRoomTypes()

    fun getCustomRoomNameValidator(roomNames: List<String>): TextInputValidator

}
