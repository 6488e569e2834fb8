package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.CleanZoneFeature

/**
 * Information for a CleanZone feature
 */
class P2MapCleanZoneInfo(
    /**
     * Unique ID for this feature within its map
     */
    var id: String,
    /**
     * User-provided name for this feature
     */
    var name: String,
    /**
     * The location of the feature
     */
    val geometry: Polygon
) {
    companion object {
        val infoType = P2MapInfoType(
            featureKey = "cleanZones",
            experimental = false
        )

        /**
         * Returns null without properties, since the name comes from them. A missing id becomes an
         * empty string. Geometry must be a Polygon because this cast is not caught.
         */
        fun fromFeature(feature: CleanZoneFeature): P2MapCleanZoneInfo? {
            val properties = feature.properties ?: return null

            return P2MapCleanZoneInfo(
                id = feature.id ?: "",
                name = properties.name,
                geometry = feature.geometry as Polygon
            )
        }
    }
}
