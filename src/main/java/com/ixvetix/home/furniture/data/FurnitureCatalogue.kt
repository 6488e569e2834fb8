/*
 * Maps a serialized furniture catalogue onto Kotlin lists of categories and versions.
 */
package com.ixvetix.home.furniture.data

import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing category or version lists decode as empty; versionsV2 is null when "versions_v2" is
 * absent.
 */
@Serializable
data class FurnitureCatalogue(
    val categories: ArrayList<FurnitureCategory> = arrayListOf(),
    val versions: ArrayList<FurnitureVersion> = arrayListOf(),
    @SerialName("versions_v2")
    val versionsV2: ArrayList<FurnitureVersionV2>? = null
)
