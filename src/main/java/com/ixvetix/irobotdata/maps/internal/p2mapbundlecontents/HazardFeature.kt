/*
 * Models a hazard as a serializable GeoJSON-style feature whose properties carry a required type
 * string.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input lacking id, geometry or properties still decodes;
 * geometry is read and written through GeometrySerializer.
 */
@Serializable
data class HazardFeature(
    override var id: String? = null,
    @Serializable(with = GeometrySerializer::class)
    override var geometry: Geometry? = null,
    override var properties: Properties? = null
) : Feature<HazardFeature.Properties>() {

    /**
     * The type field has no default, so decoding properties without it fails.
     */
    @Serializable
    class Properties(
        val type: String
    ) : Feature.Properties()

}
