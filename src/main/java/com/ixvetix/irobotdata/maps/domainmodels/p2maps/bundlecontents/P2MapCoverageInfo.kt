package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.common.P2MapOperatingModes
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPolygon
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.CoverageFeature

/**
 * Information for a Coverage feature
 */
data class P2MapCoverageInfo (
    /**
     * The polygon delimited by this feature
     */
    var geometry: MultiPolygon,
    /**
     * The operating modes for which this area is intended to be covered
     */
    var operatingModes: Set<P2MapOperatingModes.OperatingMode>
) {
    companion object {
        val infoType = P2MapInfoType(
            featureKey = "coverage",
            experimental = false
        )

        /**
         * Missing properties or operating modes give an empty mode set rather than a failure. A
         * geometry that is not a MultiPolygon, or any exception from mode conversion, gives null.
         */
        fun fromFeature(feature: CoverageFeature) = try {
            P2MapCoverageInfo(
                geometry = feature.geometry as MultiPolygon,
                operatingModes = feature.properties?.operatingModes?.let { modes ->
                    P2MapOperatingModes.fromOperatingModes(modes)
                } ?: setOf()
            )
        } catch (e: Exception) {
            null
        }
    }
}
