/*
 * Wraps a borders feature's multipolygon geometry and names the bundle feature key it is read
 * from.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPolygon
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.BordersFeature

/**
 * Information for a Borders feature
 */
data class P2MapBorderInfo(
    /**
     * The polygon delimited by this feature
     */
    var geometry: MultiPolygon
) {
    companion object {
        val infoType = P2MapInfoType(
            featureKey = "borders",
            experimental = false
        )

        /**
         * Any exception while building yields null instead of propagating, for example when the
         * geometry is null or is not a MultiPolygon and the cast fails.
         */
        fun fromFeature(feature: BordersFeature) = try {
            P2MapBorderInfo(
                geometry = feature.geometry as MultiPolygon,
            )
        } catch (e: Exception) {
            null
        }
    }
}
