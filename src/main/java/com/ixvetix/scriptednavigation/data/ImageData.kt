package com.ixvetix.scriptednavigation.data

import com.google.gson.annotations.SerializedName

/**
 * An image of a script, by the name the resource delegate resolves.
 */
data class ImageData(
    val name: String = "",
    @SerializedName("content_description") val contentDescription: String? = null
)
