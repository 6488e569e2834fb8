/*
 * Serializable time units whose JSON forms are lowercase words, with singular and plural spellings
 * as separate constants.
 */
package com.ixvetix.data.restservices.favorites.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TimeEstimateTimeUnit {
    // Time Singular units
    @SerialName("hour")
    HOUR,
    @SerialName("minute")
    MINUTE,
    @SerialName("second")
    SECOND,
    // Time Plural units
    @SerialName("hours")
    HOURS,
    @SerialName("minutes")
    MINUTES,
    @SerialName("seconds")
    SECONDS,
}
