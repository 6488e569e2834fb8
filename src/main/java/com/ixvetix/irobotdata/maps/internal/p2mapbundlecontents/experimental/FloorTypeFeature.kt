/*
 * Declares a serializable GeoJSON-style feature whose properties carry a single type string, and
 * whose geometry is encoded through GeometrySerializer.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.experimental

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

/**
 * All three fields default to null, so a feature still decodes when any of those keys is absent.
 */
@Serializable
data class FloorTypeFeature(
    override var id: String? = null,
    @Serializable(with = GeometrySerializer::class)
    override var geometry: Geometry? = null,
    override var properties: Properties? = null
) : Feature<FloorTypeFeature.Properties>() {

    /**
     * Because type has no default, decoding fails if a properties object omits it.
     */
    @Serializable
    class Properties(
        val type: String
    ) : Feature.Properties()

}
