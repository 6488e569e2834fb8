/*
 * Models one serializable floor plan feature with an optional id, a geometry encoded through
 * GeometrySerializer and a Properties payload, all typed for the generic Feature base.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

@Serializable
data class FloorPlanFeature(
    override var id: String? = null,
    override var geometry: @Serializable(with = GeometrySerializer::class) Geometry? = null,
    override var properties: Properties? = null
) : Feature<FloorPlanFeature.Properties>() {
    /**
     * Both fields are required non-null strings, so decoding fails when either is absent.
     */
    @Serializable
    class Properties(
        val type: String,
        val roomId: String
    ) : Feature.Properties()
}
