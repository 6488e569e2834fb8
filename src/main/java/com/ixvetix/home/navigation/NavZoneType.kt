/*
 * Maps each navigation zone kind to a short string code; fromValue finds the entry for a code and
 * throws IllegalArgumentException when none matches.
 */
package com.ixvetix.home.navigation

import kotlinx.serialization.Serializable

@Serializable
enum class NavZoneType(val value: String) {
    KEEP_OUT_ZONE("koz"),
    NO_MOP_ZONE("nmz"),
    CLEAN_ZONE("cz"),
    THRESHOLD_ZONE("thz") ;

    companion object {
        fun fromValue(value: String): NavZoneType {
            return NavZoneType.entries.find { it.value == value }
                ?: throw IllegalArgumentException("No enum match for $value in NavZoneType")
        }
    }
}
