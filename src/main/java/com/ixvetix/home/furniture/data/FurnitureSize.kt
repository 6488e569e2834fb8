/*
 * Serializable furniture size in which id, width and height are required, while the snake_case
 * image and filename keys are optional and default to null.
 */
package com.ixvetix.home.furniture.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FurnitureSize(
    val id: String,
    val width: Double,
    val height: Double,
    @SerialName("image_id")
    val imageId: String? = null,
    @SerialName("uzdz_filename")
    val uzdzFilename: String? = null,
    @SerialName("selected_image_id")
    val selectedImageId: String? = null
)
