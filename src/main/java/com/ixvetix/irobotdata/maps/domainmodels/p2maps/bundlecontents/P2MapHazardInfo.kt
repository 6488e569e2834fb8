/*
 * Turns a hazard point feature into a record that keeps the raw type string and derives a
 * HazardType from it; a feature without properties yields null.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.HazardFeature

data class P2MapHazardInfo(
    val id: String,
    val geometry: Point,
    val type: String,
) {
    enum class HazardType {
        UNKNOWN,
        BAR_STOOL,
        BLANKET,
        CABLES,
        CAT,
        DOG,
        DRY_DEBRIS,
        LIQUID,
        OTHER_TOYS,
        PERSON,
        PET_WASTE,
        PURSE,
        SHOES,
        SOCKS,
        TRASH_CAN,
        WEIGHING_SCALE;

        companion object {
            /**
             * Matching is exact and case-sensitive, and some strings differ from the constant
             * names: "blanket_or_comforter" gives BLANKET and "chair/bar_stool" gives BAR_STOOL.
             * Anything else gives UNKNOWN.
             */
            fun valueFrom(value: String?): HazardType {
                return when (value) {
                    "chair/bar_stool" -> BAR_STOOL
                    "cables" -> CABLES
                    "liquid" -> LIQUID
                    "person" -> PERSON
                    "weighing_scale" -> WEIGHING_SCALE
                    "dry_debris" -> DRY_DEBRIS
                    "other_toys" -> OTHER_TOYS
                    "cat" -> CAT
                    "dog" -> DOG
                    "purse" -> PURSE
                    "shoes" -> SHOES
                    "socks" -> SOCKS
                    "blanket_or_comforter" -> BLANKET
                    "trash_can" -> TRASH_CAN
                    "pet_waste" -> PET_WASTE
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * Computed once at construction from type. As a body property, it is left out of equals,
     * hashCode and toString, and copy recomputes it from the new type.
     */
    val hazardType: HazardType = HazardType.valueFrom(value = type)


    companion object {
        fun fromFeature(feature: HazardFeature): P2MapHazardInfo? {
            return feature.properties?.let {
                P2MapHazardInfo(
                    id = feature.id ?: "",
                    geometry = feature.geometry as Point,
                    type = it.type
                )
            }
        }

        val infoType: P2MapInfoType = P2MapInfoType(featureKey = "hazard", experimental = false)
    }
}
