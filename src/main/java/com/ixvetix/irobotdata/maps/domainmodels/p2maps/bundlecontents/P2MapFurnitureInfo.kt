/*
 * Converts a furniture feature from a map bundle into a typed record, and translates furniture
 * type strings to and from an enum. fromFeature reads the feature's properties, resolves the type
 * through valueFrom, and copies the orientation and the optional cleaning area. toStringValue
 * gives back the string form, so the two functions are inverses for every named type.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.FurnitureFeature

data class P2MapFurnitureInfo(
    val id: String,
    val geometry: Polygon,
    val type: FurnitureType,
    val userEdited: Boolean,
    val orientation: Double,
    val cleaningArea: Polygon? = null
) {
    enum class FurnitureType {
        UNKNOWN,
        BED,
        SOFA,
        DINING_TABLE,
        COFFEE_TABLE,
        TOILET,
        LIVING_CHAIR,
        LEFT_L_SOFA,
        RIGHT_L_SOFA,
        CABINET,
        REFRIGERATOR,
        SIDETABLE,
        TVCABINET,
        WASHINGMACHINEORDRYER,
        LITTER_BOX,
        PET_BOWL,
        PET_BED,
        PET_FEEDER,
        CAT_TOWER;

        companion object {
            /**
             * Strings must match exactly; any other value, including "unknown" and null, becomes
             * UNKNOWN. For example, "table/dining" gives DINING_TABLE, but "Table/Dining" gives
             * UNKNOWN.
             */
            fun valueFrom(value: String?): FurnitureType {
                return when (value) {
                    "bed" -> BED
                    "sofa" -> SOFA
                    "table/dining" -> DINING_TABLE
                    "table/coffee" -> COFFEE_TABLE
                    "toilet" -> TOILET
                    "chair/living" -> LIVING_CHAIR
                    "sofa/left_L_shaped" -> LEFT_L_SOFA
                    "sofa/right_L_shaped" -> RIGHT_L_SOFA
                    "cabinet" -> CABINET
                    "refrigerator/regular" -> REFRIGERATOR
                    "table/sidetable" -> SIDETABLE
                    "cabinet/tv" -> TVCABINET
                    "washing_machine_or_dryer" -> WASHINGMACHINEORDRYER
                    "pet_furniture/litter_box" -> LITTER_BOX
                    "pet_furniture/pet_bowl" -> PET_BOWL
                    "pet_furniture/pet_bed" -> PET_BED
                    "pet_furniture/pet_feeder" -> PET_FEEDER
                    "pet_furniture/cat_tower" -> CAT_TOWER
                    else -> UNKNOWN
                }
            }

            /**
             * The when has no else branch, so adding an enum constant fails to compile until its
             * string is added here. UNKNOWN maps to "unknown", which valueFrom sends back to
             * UNKNOWN through its fallback.
             */
            fun toStringValue(value: FurnitureType): String {
                return when (value) {
                    UNKNOWN -> "unknown"
                    BED -> "bed"
                    SOFA -> "sofa"
                    DINING_TABLE -> "table/dining"
                    COFFEE_TABLE -> "table/coffee"
                    TOILET -> "toilet"
                    LIVING_CHAIR -> "chair/living"
                    LEFT_L_SOFA -> "sofa/left_L_shaped"
                    RIGHT_L_SOFA -> "sofa/right_L_shaped"
                    CABINET -> "cabinet"
                    REFRIGERATOR -> "refrigerator/regular"
                    SIDETABLE -> "table/sidetable"
                    TVCABINET -> "cabinet/tv"
                    WASHINGMACHINEORDRYER -> "washing_machine_or_dryer"
                    LITTER_BOX -> "pet_furniture/litter_box"
                    PET_BOWL -> "pet_furniture/pet_bowl"
                    PET_BED -> "pet_furniture/pet_bed"
                    PET_FEEDER -> "pet_furniture/pet_feeder"
                    CAT_TOWER -> "pet_furniture/cat_tower"
                }
            }
        }
    }

    companion object {
        val infoType = P2MapInfoType(featureKey = "furniture", experimental = false)
        fun fromFeature(feature: FurnitureFeature): P2MapFurnitureInfo? {
            // Resolved before the null check; if properties is null, this yields UNKNOWN, but the
            // function then returns null anyway.
            val furnitureType = FurnitureType.valueFrom(feature.properties?.type)

            return feature.properties?.let {
                // A missing feature id becomes an empty string, and userEdited is true only when
                // source is exactly "user". The casts throw if the geometry is not a Polygon, or
                // if a cleaning area is present but is not a Polygon; a null cleaning area stays
                // null.
                P2MapFurnitureInfo(
                    id = feature.id ?: "",
                    geometry = feature.geometry as Polygon,
                    type = furnitureType,
                    userEdited = it.source == "user",
                    orientation = it.orientation,
                    cleaningArea = it.cleaningArea as Polygon?
                )
            }
        }
    }
}
