/*
 * Serializable variant group, titled by the JSON key "title_id", which converts itself into an
 * MFVariants.
 */
package com.ixvetix.home.furniture.data

import com.ixvetix.common.ui.bridge.MFVariants
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FurnitureVariants(
    @SerialName("title_id")
    val titleId: String? = null,
    val options: ArrayList<FurnitureOption> = arrayListOf(),
) {
    /**
     * Maps each option in list order, and a missing title stays null.
     */
    fun toMFVariants() = MFVariants(
        this.titleId,
        this.options.map { it.toMFVariant() },
    )
}
