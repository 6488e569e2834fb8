/*
 * Models a policy zone as a serializable GeoJSON-style feature, with geometry going through
 * GeometrySerializer and zone attributes held in the nested Properties type.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so kotlinx.serialization accepts input that omits id, geometry or
 * properties.
 */
@Serializable
data class PolicyZoneFeature(
    override var id: String? = null,
    @Serializable(with = GeometrySerializer::class)
    override var geometry: Geometry? = null,
    override var properties: Properties? = null
) : Feature<PolicyZoneFeature.Properties>() {

    /**
     * Decoding fails when "type" is missing because it has no default, while "threshold_type" is
     * optional and maps to thresholdType.
     */
    @Serializable
    class Properties(
        val type: String,
        @SerialName("threshold_type")
        val thresholdType: String? = null
    ) : Feature.Properties()

}
