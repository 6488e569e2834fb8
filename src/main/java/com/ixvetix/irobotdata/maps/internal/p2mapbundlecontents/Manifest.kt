/*
 * Serializable description of a map bundle: a metadata string plus feature lists, each entry
 * giving a type, file path and schema version.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import kotlinx.serialization.Serializable

@Serializable
data class Manifest(
    val metadata: String,
    val features: List<Feature>,
    val experimentalFeatures: List<Feature>? = null,
) {
    @Serializable
    data class Feature(
        val type: String,
        val filepath: String,
        val schemaVersion: String,
    )
}
