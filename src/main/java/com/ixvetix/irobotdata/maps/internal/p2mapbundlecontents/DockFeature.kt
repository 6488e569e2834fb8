/*
 * Describes a dock as a serializable Feature whose geometry is encoded through GeometrySerializer
 * and whose properties carry a nullable orientation.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

/**
 * All three fields default to null, so input that omits any of them still decodes.
 */
@Serializable
data class DockFeature(
    override var id: String? = null,
    @Serializable(with = GeometrySerializer::class)
    override var geometry: Geometry? = null,
    override var properties: Properties? = null
) : Feature<DockFeature.Properties>() {
    /**
     * Unlike the outer fields, orientation has no default value.
     */
    @Serializable
    data class Properties(
        val orientation: Double?
    ) : Feature.Properties()
}
