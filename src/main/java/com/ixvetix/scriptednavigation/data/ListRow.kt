/*
 * A list row: optional image, text, accessory and alpha.
 */
package com.ixvetix.scriptednavigation.data

data class ListRow(
    val image: ImageData? = null,
    val text: TextData? = null,
    val accessory: ListRowAccessory? = null,
    val alpha: Float? = null
)
