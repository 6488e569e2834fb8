/*
 * Decodes one room type with its default name ids; both optional id lists default to null.
 */
package com.ixvetix.home.mapEdit

import kotlinx.serialization.Serializable

@Serializable
internal data class JsonRoomType(
    val roomType: String,
    val defaultRoomNameIds: List<String>,
    val suggestedRoomNameIds: List<String>? = null,
    val categoryNameIds: List<String>? = null
)
