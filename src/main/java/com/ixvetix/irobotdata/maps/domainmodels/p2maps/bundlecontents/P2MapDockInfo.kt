package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.DockFeature

/**
 * Information for a DockPose feature
 */
data class P2MapDockInfo(
    /**
     * The location of the dock
     */
    var geometry: Point,
    /**
     * The orientation of the robot when docking.  Null if the orientation wasn't captured.
     */
    var orientation: Double?
) {
    companion object {
        val infoType = P2MapInfoType(
            featureKey = "dockPoses",
            experimental = false
        )

        /**
         * Needs both geometry and properties, and returns null if either is null. Orientation may
         * still be null. A non-null geometry that is not a Point throws.
         */
        fun fromFeature(feature: DockFeature) =
            (feature.geometry as Point?)?.let { point ->
                feature.properties?.let { props ->
                    P2MapDockInfo(
                        geometry = point,
                        orientation = props.orientation
                    )
                }
            }
    }
}
