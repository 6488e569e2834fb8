package com.ixvetix.maprenderkit.mapdebug.models

/** A document a GeoJSON file holds: a Feature or a FeatureCollection. */
sealed interface GeoJSONDocument

data class GeoJSONDocumentFile(
    var isSelected: Boolean = false,
    val filename: String,
    val document: GeoJSONDocument,
) {
    /** The features the document holds: a Feature alone, or a collection's features. */
    fun features(): List<Feature> = when (document) {
        is Feature -> listOf(document)
        is FeatureCollection -> document.features
    }
}
