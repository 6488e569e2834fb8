/*
 * Pairs a room type with a name resource id and an optional category name id.
 */
package com.ixvetix.common.ui.bridge

data class RoomName(
    val roomType: String,
    val roomNameId: String,
    val categoryNameId: String?,
)
