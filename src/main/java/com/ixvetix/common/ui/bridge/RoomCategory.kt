/*
 * Pairs a room type string with the resource id of its category name.
 */
package com.ixvetix.common.ui.bridge

data class RoomCategory(
    val roomType: String,
    val categoryNameId: String,
)
