/*
 * The top-level shape of the room-type JSON, which is a list of room-type entries.
 */
package com.ixvetix.home.mapEdit

import kotlinx.serialization.Serializable

@Serializable
internal data class JsonRoomNames(
    val roomTypes: List<JsonRoomType>
)
