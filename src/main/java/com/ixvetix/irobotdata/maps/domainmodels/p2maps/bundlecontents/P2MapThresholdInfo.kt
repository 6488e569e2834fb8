/*
 * Describes a threshold by id, polygon outline and a status that maps to and from lowercase
 * snake_case strings.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon

data class P2MapThresholdInfo(
    val id: String,
    val status: Status,
    val geometry: Polygon
) {
    enum class Status(val value: String) {
        DETECTED("detected"),
        DETECTED_VIEWED("detected_viewed"),
        USER_CREATED("user_created"),
        DETECTED_ACCEPTED("detected_accepted"),
        DETECTED_DELETED("detected_deleted");

        companion object {
            /**
             * Exact, case-sensitive match on the raw string; unknown text such as "Detected"
             * returns null instead of throwing.
             */
            fun from(value: String): Status? {
                return values().find { it.value == value }
            }
        }
    }
}
