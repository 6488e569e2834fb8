/*
 * Turns a floor-type feature into a polygon paired with a floor type, mapping the feature's type
 * string to an enum through valueFrom.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.experimental

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapInfoType
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.experimental.FloorTypeFeature

data class P2MapFloorTypeInfo(val geometry: Polygon, val type: FloorType) {
    companion object {
        val infoType = P2MapInfoType("floorTypes", false)

        /**
         * Returns null for a feature without properties; the polygon cast throws
         * ClassCastException on any other geometry.
         */
        fun fromFeature(feature: FloorTypeFeature): P2MapFloorTypeInfo? {
            val properties = feature.properties ?: return null

            return P2MapFloorTypeInfo(
                feature.geometry as Polygon,
                FloorType.valueFrom(properties.type)
            )
        }

    }


    enum class FloorType {
        UNRECOGNIZED,
        CARPET;

        companion object {
            fun valueFrom(value: String?): FloorType {
                // Only the exact lowercase string "carpet" gives CARPET; null, "Carpet" and every
                // other value fall to UNRECOGNIZED.
                return when (value) {
                    "carpet" -> CARPET
                    else -> UNRECOGNIZED
                }
            }
        }
    }

}
