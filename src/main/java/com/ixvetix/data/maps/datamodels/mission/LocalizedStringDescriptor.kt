/*
 * Pairs a nullable localized-string id with nullable string arguments.
 */
package com.ixvetix.data.maps.datamodels.mission

data class LocalizedStringDescriptor(
    val id: String?,
    val args: ArrayList<String>?
)
