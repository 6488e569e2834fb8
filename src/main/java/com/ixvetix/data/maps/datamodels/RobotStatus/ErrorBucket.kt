/*
 * Error priority and category buckets, serialized by their @SerialName strings, with a companion
 * that maps a separate platform naming onto the same buckets.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ErrorBucket {
    @SerialName("unknown")
    Unknown,

    @SerialName("priority1")
    Priority1,

    @SerialName("priority2")
    Priority2,

    @SerialName("priority3")
    Priority3,

    @SerialName("standard")
    Standard,

    @SerialName("maintenance")
    Maintenance,

    /**
     * The wire name "health" differs from the constant name.
     */
    @SerialName("health")
    HealthReminder,

    @SerialName("schedule")
    Schedule,

    @SerialName("scheduleError")
    ScheduleError,

    @SerialName("notCleaning")
    NotCleaning,

    @SerialName("internal")
    Internal;

    /**
     * fromPlatform uses another vocabulary: "p1" gives Priority1, but "priority1" gives null; both
     * "internal" and "contextual" give Internal, and Unknown, HealthReminder, Schedule,
     * ScheduleError and NotCleaning never result.
     */
    companion object {

        // Maps a platform-side bucket name to a bucket; unknown names give null.
        fun fromPlatform(value: String): ErrorBucket? =
            when (value) {
                "p1" -> Priority1
                "p2" -> Priority2
                "p3" -> Priority3
                "standard" -> Standard
                "maintenance" -> Maintenance
                "internal" -> Internal
                "contextual" -> Internal
                else -> null
            }
    }
}
