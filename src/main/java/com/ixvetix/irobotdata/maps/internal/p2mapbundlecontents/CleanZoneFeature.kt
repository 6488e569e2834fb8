package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

/**
 * GeoJSON feature describing a clean zone.
 * */
@Serializable
data class CleanZoneFeature(

    /**
     * Optional identifier; the feature still parses when it is missing.
     * */
    override var id: String? = null,

    override var geometry: Geometry? = null,

    /**
     * Optional zone properties.
     * */
    override var properties: Properties? = null

) : Feature<CleanZoneFeature.Properties>(
) {


    /**
     * Unlike the feature's fields, name has no default, so a properties object without a name
     * fails to decode instead of becoming null.
     */
    @Serializable
    class Properties(
        val name: String
    ) :Feature.Properties()


}
