/*
 * Pairs a room type string, empty by default, with a title built from titleId on each read.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.irobotui.util.StringResource

data class RoomTypeModel(
    val titleId: String,
    val type: String = ""
) {
    val title: StringResource
        get() = StringResource.IdName(titleId)
}
