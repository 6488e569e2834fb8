/*
 * Serializable furniture choice whose snake_case title_id and icon_id keys are optional and decode
 * to null when absent.
 */
package com.ixvetix.home.furniture.data

import com.ixvetix.common.ui.bridge.MFVariant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FurnitureOption(
    val id: String,
    @SerialName("title_id")
    val titleId: String? = null,
    @SerialName("icon_id")
    val iconId: String? = null
) {
    /**
     * Passes the fields positionally as id, titleId, iconId, so any nulls carry through.
     */
    fun toMFVariant() = MFVariant(
        id,
        titleId,
        iconId
    )
}
