package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.domainmodels.geometry.GeometrySerializer
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

/**
 * Describes an area that should be cleaned
 */
@Suppress("unused") // Values are read through serialization
@Serializable
data class AdHocCleanZoneFeature(
    override var id: String? = null,
    @Serializable(with = GeometrySerializer::class)
    override var geometry: Geometry? = null,
    override var properties: Properties? = null
) : Feature<AdHocCleanZoneFeature.Properties>() {

    /** Extra properties specific to this type of feature */
    @Serializable
    @Suppress("unused") // Values are read through serialization
    class Properties : Feature.Properties()
}
