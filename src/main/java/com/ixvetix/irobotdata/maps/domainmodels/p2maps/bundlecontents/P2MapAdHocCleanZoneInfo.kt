package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.AdHocCleanZoneFeature

/**
 * Information for an AdHocCleanZone feature
 */
class P2MapAdHocCleanZoneInfo(
    /**
     * Unique ID for this feature within its map
     */
    var id: String,

    /**
     * The geometry of the clean zone
     */
    val geometry: Polygon,
) {
    companion object {
        val infoType = P2MapInfoType(
            featureKey = "adHocCleanZones",
            experimental = false
        )

        /**
         * Returns null when the feature has no properties. A missing id becomes an empty string.
         * Geometry must be a Polygon because this cast is not caught.
         */
        fun fromFeature(feature: AdHocCleanZoneFeature): P2MapAdHocCleanZoneInfo? {
            feature.properties ?: return null

            return P2MapAdHocCleanZoneInfo(
                id = feature.id ?: "",
                geometry = feature.geometry as Polygon
            )
        }
    }
}
