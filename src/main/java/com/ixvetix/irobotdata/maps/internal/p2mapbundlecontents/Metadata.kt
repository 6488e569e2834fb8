/*
 * Holds a map bundle's id and version plus optional source details, read and written as JSON
 * through kotlinx.serialization.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val id: String,
    val version: String,
    val sourceFormat: String? = null,
    val sourceMetadata: SourceMetadata? = null,
) {
    /**
     * Routed through MetadataSerializer, which maps every source block to the PICEA variant.
     */
    @Serializable(with = MetadataSerializer::class)
    sealed class SourceMetadata

    @Serializable
    data class PICEASourceMetadata(
        val missionStartTime: Int? = null,
        val mapUploadTime: Int? = null,
        val type: String? = null,
    ) : SourceMetadata()
}
