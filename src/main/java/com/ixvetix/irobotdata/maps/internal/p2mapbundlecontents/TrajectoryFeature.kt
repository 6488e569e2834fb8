/*
 * Serializable Feature subtype with mutable, nullable id, geometry and properties, whose
 * properties use the nested class below.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

@Serializable
data class TrajectoryFeature(
    override var id: String? = null,
    override var geometry: Geometry? = null,
    override var properties: Properties? = null
): Feature<TrajectoryFeature.Properties>() {

    /**
     * Both fields default to null, so decoding works when either is absent.
     */
    @Serializable
    class Properties(
        val index: Int? = null,
        val operatingModes: List<String>? = null
    ): Feature.Properties()
}
