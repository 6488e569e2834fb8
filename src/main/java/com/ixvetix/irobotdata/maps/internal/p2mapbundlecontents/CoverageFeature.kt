/*
 * Models a serializable feature whose geometry uses a custom serializer and whose properties hold
 * optional operating mode strings.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so input missing any key still decodes.
 */
@Serializable
data class CoverageFeature(
    override var id: String? = null,
    @Serializable(with = GeometrySerializer::class)
    override var geometry: Geometry? = null,
    override var properties: Properties? = null,
) : Feature<CoverageFeature.Properties>() {

    /**
     * A missing operatingModes key decodes to null, not an empty list.
     */
    @Serializable
    data class Properties(
        val operatingModes: List<String>? = null,
    ) : Feature.Properties()
}
