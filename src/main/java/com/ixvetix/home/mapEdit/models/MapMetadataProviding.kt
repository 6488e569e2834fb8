/*
 * Mutable snapshot of map-level metadata; each field stays null until some source sets it.
 */
package com.ixvetix.home.mapEdit.models

data class MapMetadataProviding(
    var mapShouldBeEditable: Boolean? = null,
    var name: String? = null,
    var userPreferredDisplayOrientation: Double? = null,
)
