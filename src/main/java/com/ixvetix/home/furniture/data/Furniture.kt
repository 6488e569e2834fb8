/*
 * Holds a serializable furniture catalog entry with its size options and turns it into an
 * MFFurniture, choosing which size supplies the images, model file and dimensions.
 */
package com.ixvetix.home.furniture.data

import com.ixvetix.common.ui.bridge.MFFurniture
import com.ixvetix.common.ui.bridge.MFFurnitureType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Furniture(
    val type: String? = null,
    val variant: String? = null,
    @SerialName("title_id") val titleId: String? = null,
    @SerialName("image_id") val imageId: String? = null,
    val defaultSize: String? = null,
    val sizes: ArrayList<FurnitureSize> = ArrayList()
) {
    fun toMFFurniture(sizeId: String? = null): MFFurniture {
        val defaultSize = sizes.find { it.id == this.defaultSize }
        // An unmatched sizeId gives null here instead of the default size, so the size-based image
        // and file fields become empty.
        val size = if (sizeId != null) sizes.find { it.id == sizeId } else defaultSize
        // Width and height fall back to the default size, then to 0.0.
        return MFFurniture(
            MFFurnitureType.fromValue(type.orEmpty()),
            titleId.orEmpty(),
            size?.imageId.orEmpty(),
            size?.uzdzFilename.orEmpty(),
            imageId.orEmpty(),
            variant,
            size?.selectedImageId,
            size?.width ?: defaultSize?.width ?: 0.0,
            size?.height ?: defaultSize?.height ?: 0.0
        )
    }
}
