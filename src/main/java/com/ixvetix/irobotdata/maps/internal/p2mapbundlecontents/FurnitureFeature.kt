/*
 * Defines a serializable furniture feature whose id, geometry and typed properties are optional,
 * with geometries encoded through GeometrySerializer.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

/**
 * All three fields default to null, so decoding tolerates any of them missing.
 */
@Serializable
data class FurnitureFeature(
    override var id: String? = null,
    @Serializable(with = GeometrySerializer::class) override var geometry: Geometry? = null,
    override var properties: Properties? = null
) : Feature<FurnitureFeature.Properties>() {

    /**
     * Type, source and orientation lack defaults, so decoding fails without them.
     */
    @Serializable
    class Properties(
        val type: String,
        val source: String,
        val orientation: Double,
        @Serializable(with = GeometrySerializer::class) val cleaningArea: Geometry? = null
    ) : Feature.Properties()
}
