/*
 * Turns a floor-plan feature into a typed record of wall or door segments for one room, converting
 * the raw type string to a SegmentType; a feature without properties yields null.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiLineString
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.FloorPlanFeature

data class P2MapFloorPlanInfo(
    val geometry: MultiLineString,
    val roomId: String,
    val type: SegmentType
) {
    companion object {
        val infoType = P2MapInfoType(featureKey = "floorPlan", experimental = false)

        fun fromFeature(feature: FloorPlanFeature): P2MapFloorPlanInfo? {
            // The geometry cast throws if the feature's geometry is not a MultiLineString.
            return feature.properties?.let {
                P2MapFloorPlanInfo(
                    feature.geometry as MultiLineString,
                    roomId = it.roomId,
                    type = SegmentType.valueFrom(value = it.type)
                )
            }
        }
    }

    enum class SegmentType {
        UNKNOWN, INTERIOR, EXTERIOR, DOOR;

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Door" or null both become UNKNOWN.
             */
            fun valueFrom(value: String?): SegmentType {
                return when (value) {
                    "interior" -> INTERIOR
                    "exterior" -> EXTERIOR
                    "door" -> DOOR
                    else -> UNKNOWN
                }
            }
        }
    }
}
