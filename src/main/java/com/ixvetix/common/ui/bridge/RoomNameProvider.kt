/*
 * Declares default room names, room categories and a lookup that may return several suggested
 * names for a type.
 */
package com.ixvetix.common.ui.bridge

interface RoomNameProvider {
    val defaultRoomNames: List<RoomName>
    val roomCategories: List<RoomCategory>
    fun getSuggestedRoomNameForType(type: String): List<RoomName>
}
