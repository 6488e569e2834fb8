/*
 * Maps one serialized catalogue category: optional title and image identifiers, its furniture list
 * and optional variants.
 */
package com.ixvetix.home.furniture.data

import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys title_id and image_id fill titleId and imageId; a missing furniture list decodes as
 * empty.
 */
@Serializable
data class FurnitureCategory(
    @SerialName("title_id")
    val titleId: String? = null,
    @SerialName("image_id")
    val imageId: String? = null,
    val furniture: ArrayList<Furniture> = arrayListOf(),
    val variants: FurnitureVariants? = null
)
