/*
 * Maps each furniture kind to a lowercase, slash-separated value string, and falls back to UNKNOWN
 * when a string matches no entry.
 */
package com.ixvetix.common.ui.bridge

import kotlinx.serialization.Serializable

/**
 * No entry has a SerialName, so kotlinx serialization encodes the entry name, such as
 * COFFEE_TABLE, rather than the value string.
 */
@Serializable
enum class MFFurnitureType(val value: String) {
    COFFEE_TABLE("table/coffee"),
    BED("bed"),
    SOFA("sofa"),
    DINING_TABLE("table/dining"),
    TOILET("toilet"),
    LIVING_CHAIR("chair/living"),

    LEFT_L_SOFA("sofa/left_L_shaped"),
    RIGHT_L_SOFA("sofa/right_L_shaped"),

    CABINET("cabinet"),
    REFRIGERATOR("refrigerator/regular"),
    SIDETABLE("table/sidetable"),
    TVCABINET("cabinet/tv"),
    WASHINGMACHINEORDRYER("washing_machine_or_dryer"),

    LITTER_BOX("litter_box"),

    PET_BOWL("pet_bowl"),
    PET_BED("pet_bed"),
    PET_FEEDER("pet_feeder"),
    CAT_TOWER("cat_tower"),

    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String): MFFurnitureType {
            // Matching is exact and case-sensitive: "table/coffee" gives COFFEE_TABLE, but
            // "Table/Coffee" gives UNKNOWN.
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
