/*
 * Holds the data for a room label; id and title are both computed from titleId on every read,
 * while customName and roomType are kept separately.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.irobotui.util.StringResource

data class RoomLabelModel(
    val titleId: String,
    val customName: String? = null,
    val roomType: String? = null,
    val isEditable: Boolean = false,
    val isEnabled: Boolean = true
) {
    val id: String
        get() = titleId

    val title: StringResource
        get() = StringResource.IdName(titleId)
}
