@file:JvmName("MapEditAggregateModelKt")

package com.ixvetix.home.mapEdit.models

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.RoomCategory
import com.ixvetix.common.ui.bridge.RoomName

/**
 * Every message from these helpers is written at debug level under this tag.
 */
private const val LOG_TAG = "MapEditAggModel"

fun RoomName.toAppModel(): RoomLabelModel {
  return RoomLabelModel(roomNameId, roomType = roomType)
}

fun RoomCategory.toAppModel() = RoomTypeModel(categoryNameId, roomType)

private fun log(exception: Exception, caller: String, vararg params: Any?) {
  Log.getGlobalLogger()
    .d(LOG_TAG, "Error for `$caller`(${params.joinToString()}): ${exception.message}")
}

/**
 * Internal so the map-edit extension files can log under the same tag.
 */
internal fun log(message: String) {
  Log.getGlobalLogger().d(LOG_TAG, message)
}
