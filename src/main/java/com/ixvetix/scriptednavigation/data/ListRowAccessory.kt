/*
 * A list row's accessory, holding only an optional image.
 */
package com.ixvetix.scriptednavigation.data

data class ListRowAccessory(
    val image: ImageData? = null
)
