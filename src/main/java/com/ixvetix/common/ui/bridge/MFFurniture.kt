/*
 * Holds one furniture entry: its MFFurnitureType, title and image resource ids, an optional
 * variant and selected image, and its width and height.
 */
package com.ixvetix.common.ui.bridge

data class MFFurniture(
    val type: MFFurnitureType,
    val titleId: String,
    val imageId: String,
    val uzdzFilename: String,
    val pickerImageId: String,
    val variantId: String?,
    val selectedImageId: String?,
    val width: Double,
    val height: Double,
)
