/*
 * Maps mode strings to an ordered, duplicate-free set of operating modes through valueFrom,
 * skipping any string it maps to null.
 */
package com.ixvetix.irobotdata.maps.domainmodels.common

class P2MapOperatingModes {
    companion object {
        fun fromOperatingModes(modeList: List<String>): Set<OperatingMode> {
            return modeList
                .mapNotNullTo(LinkedHashSet<OperatingMode>()) { OperatingMode.valueFrom(it) }
        }
    }

    enum class OperatingMode {
        TRAVELING,
        VACUUMING,
        MOPPING,
        UNKNOWN;

        companion object {
            fun valueFrom(value: String): OperatingMode? {
                // Matching is exact and case-sensitive: "unspecified" gives null, and any other
                // unlisted string gives UNKNOWN, so ["mopping","x","y"] becomes {MOPPING,
                // UNKNOWN}.
                return when(value) {
                    "unspecified" -> null
                    "vacuuming" -> VACUUMING
                    "mopping" -> MOPPING
                    "traveling" -> TRAVELING
                    else -> UNKNOWN
                }

            }
        }
    }
}
