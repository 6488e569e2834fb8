/*
 * Wraps one trajectory feature as a line geometry with an optional index and a set of operating
 * modes, built through fromFeature.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.common.P2MapOperatingModes
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.TrajectoryFeature

data class P2MapTrajectoryInfo(
    var geometry: LineString,
    var index: Int? = null,
    var operatingModes: Set<P2MapOperatingModes.OperatingMode>
) {
    companion object {
        val infoType = P2MapInfoType("trajectories", false)

        /**
         * Returns null when the feature has no properties; a geometry that is not a LineString
         * makes the cast throw ClassCastException.
         */
        fun fromFeature(feature: TrajectoryFeature): P2MapTrajectoryInfo? {
            val properties = feature.properties ?: return null
            return P2MapTrajectoryInfo(
                feature.geometry as LineString,
                properties.index,
                properties.operatingModes
                    ?.let {
                        P2MapOperatingModes.fromOperatingModes(it)
                    } ?: setOf()
            )
        }
    }

}
